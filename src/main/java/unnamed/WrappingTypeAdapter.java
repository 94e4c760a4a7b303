/*
 * Gson adapter that wraps another adapter and picks one of three behaviors by kind. Kind 0 maps a
 * JSON number to and from AtomicLong. Kind 1 maps a JSON array of numbers to and from
 * AtomicLongArray. Any other value adds null handling around the wrapped adapter. For kinds 0 and
 * 1, the wrapped adapter reads and writes the individual numbers.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class WrappingTypeAdapter extends TypeAdapter {
    public final TypeAdapter adapter;
    /**
     * 0 selects AtomicLong, 1 selects AtomicLongArray, and any other value selects null-safe
     * delegation.
     */
    public final int kind;

    public WrappingTypeAdapter(TypeAdapter typeAdapter, int i) {
        this.kind = i;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 0:
                // The wrapped adapter must yield a Number. longValue truncates a fraction, so 3.7
                // reads as 3.
                Number number = (Number) this.adapter.read(jsonReader);
                return new AtomicLong(number.longValue());
            case 1:
                // Values are collected in a list first because AtomicLongArray needs its length up
                // front. For example, [1, 2, 3] gives length 3 and [] gives an empty array.
                ArrayList arrayList = new ArrayList();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.adapter.read(jsonReader)).longValue()));
                }
                jsonReader.endArray();
                AtomicLongArray atomicLongArray = new AtomicLongArray(arrayList.size());
                for (int i = 0; i < arrayList.size(); i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            default:
                Object read;
                // A JSON null is consumed here and never reaches the wrapped adapter.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    read = null;
                } else {
                    read = this.adapter.read(jsonReader);
                }
                return read;
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                // Writes the current value as a Long. obj must be a non-null AtomicLong.
                this.adapter.write(jsonWriter, Long.valueOf(((AtomicLong) obj).get()));
                return;
            case 1:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                jsonWriter.beginArray();
                // Elements are written in index order, so a read gives back the same order.
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    this.adapter.write(jsonWriter, Long.valueOf(atomicLongArray.get(i)));
                }
                jsonWriter.endArray();
                return;
            default:
                // A null value is written as JSON null here, so the wrapped adapter only ever sees
                // non-null values.
                if (obj == null) {
                    jsonWriter.nullValue();
                    return;
                } else {
                    this.adapter.write(jsonWriter, obj);
                    return;
                }
        }
    }
}
