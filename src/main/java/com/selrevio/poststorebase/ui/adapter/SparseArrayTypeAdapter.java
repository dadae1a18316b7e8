/*
 * Lets Gson read and write SparseArray values, with a null array written and read as JSON null.
 * The value adapter is looked up once in the constructor from a new default Gson. Adapters
 * registered on the Gson that uses this class therefore do not apply to the values.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson 读写 SparseArray：写成 JSON 对象，键为 int 键的字符串，值按 valueType 读写
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {

    private final TypeAdapter<T> mValueAdapter;

    @SuppressWarnings("unchecked")
    public SparseArrayTypeAdapter(Type valueType) {
        this.mValueAdapter = (TypeAdapter<T>) new Gson().getAdapter(TypeToken.get(valueType));
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (int i = 0; i < array.size(); i++) {
            out.name(String.valueOf(array.keyAt(i)));
            mValueAdapter.write(out, array.valueAt(i));
        }
        out.endObject();
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SparseArray<T> array = new SparseArray<>();
        in.beginObject();
        while (in.hasNext()) {
            // Every name must be an integer string, or Integer.parseInt throws
            // NumberFormatException. Example: {"3":a,"10":b} gives keys 3 and 10. A repeated key
            // keeps the last value.
            int key = Integer.parseInt(in.nextName());
            array.put(key, mValueAdapter.read(in));
        }
        in.endObject();
        return array;
    }
}
