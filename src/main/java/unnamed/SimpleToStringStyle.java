/*
 * ToStringStyle with default settings; readResolve makes deserialization return the shared
 * ToStringStyle.SIMPLE_STYLE.
 */
package unnamed;

import org.apache.commons.lang3.builder.ToStringStyle;

public final class SimpleToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    public SimpleToStringStyle() {
        super();
    }

    private Object readResolve() {
        return ToStringStyle.SIMPLE_STYLE;
    }
}
