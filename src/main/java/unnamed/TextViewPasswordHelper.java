/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag. When
 * enabled, the transformation is wrapped in EmojiTransformationMethod and this helper's own
 * TextViewInputFilter is appended. When disabled, the wrapper is removed and every
 * TextViewInputFilter is stripped. setEnabled applies both changes, while refreshIfEnabled
 * reapplies only the transformation, and only when passed true.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewPasswordHelper extends TextAppenderBase {
    /**
     * A single instance, created once, so wrapInputFilters can find it by identity and never
     * append it twice.
     */
    public final TextViewInputFilter inputFilter;
    public boolean mEnabled;
    public final TextView mTextView;

    public TextViewPasswordHelper(TextView textView) {
        this.mTextView = textView;
        // The helper starts enabled, but the constructor changes nothing on the TextView. Nothing
        // is applied until setEnabled or updateTransformationMethod is called.
        this.mEnabled = true;
        this.inputFilter = new TextViewInputFilter(textView);
    }

    @Override
    public final boolean isEnabled() {
        return this.mEnabled;
    }

    @Override
    public final void refreshIfEnabled(boolean z) {
        if (z) {
            updateTransformationMethod();
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.mEnabled = z;
        updateTransformationMethod();
        TextView textView = this.mTextView;
        textView.setFilters(wrapInputFilters(textView.getFilters()));
    }

    @Override
    public final void updateTransformationMethod() {
        TextView textView = this.mTextView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.mEnabled) {
            // A method that is already wrapped, or is a password transformation, is returned
            // unchanged. Repeated calls therefore never nest wrappers, and password text is never
            // wrapped.
            return ((transformationMethod instanceof EmojiTransformationMethod) || (transformationMethod instanceof PasswordTransformationMethod)) ? transformationMethod : new EmojiTransformationMethod(transformationMethod);
        }
        // Removes exactly one wrapper layer through delegate. Any other method passes through as
        // it is.
        return transformationMethod instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) transformationMethod).delegate : transformationMethod;
    }

    @Override
    public final InputFilter[] wrapInputFilters(InputFilter[] inputFilterArr) {
        if (!this.mEnabled) {
            // Removes every TextViewInputFilter, not only this helper's own. For example, [A, F,
            // B] with F a TextViewInputFilter becomes a new two-element array [A, B], keeping the
            // order.
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter2 = inputFilterArr[i];
                if (inputFilter2 instanceof TextViewInputFilter) {
                    sparseArray.put(i, inputFilter2);
                }
            }
            if (sparseArray.size() == 0) {
                // When nothing matches, the same array instance is returned and no copy is made.
                return inputFilterArr;
            }
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
            int i2 = 0;
            int i3 = 0;
            while (i2 < inputFilterArr.length) {
                if (sparseArray.indexOfKey(i2) < 0) {
                    inputFilterArr2[i3] = inputFilterArr[i2];
                    i3++;
                }
                i2++;
            }
            return inputFilterArr2;
        }
        int length = inputFilterArr.length;
        for (int i4 = 0; i4 < length; i4++) {
            // Compares by identity. A different TextViewInputFilter instance already in the array
            // does not count, so this one is still appended next to it.
            if (inputFilterArr[i4] == this.inputFilter) {
                return inputFilterArr;
            }
        }
        // Copies the array with one extra slot and puts this filter last, after all existing
        // filters.
        InputFilter[] inputFilterArr3 = new InputFilter[(inputFilterArr.length + 1)];
        System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length);
        inputFilterArr3[length] = this.inputFilter;
        return inputFilterArr3;
    }
}
