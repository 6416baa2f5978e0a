/*
 * Keeps a static registry of pools, one per editor key. Each pool maps a field path to its
 * EditNumberInput in insertion order. Number fields put themselves in with putData, Calculator
 * reads values through getValue, and notifyChange passes a changed path to every field in the pool
 * so formula fields can recompute. register creates a pool on first use, so every lookup gets one.
 * unRegister drops the whole pool for the key.
 */
package com.taltevo.android.editor.helper;

import android.text.TextUtils;

import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The number fields of one editor (key: the screen), by path ("field", or
 * "subform.field.row" inside a sub-form), so formula fields can read them and be told when
 * they change.
 */
public class DataPoolHelper {
    private static final Map<String, Pool> POOLS = new HashMap<>();

    public static class Pool {
        /**
         * A second putData with the same path replaces the earlier input.
         */
        private final Map<String, EditNumberInput> mData = new LinkedHashMap<>();

        public void putData(String path, EditNumberInput input) {
            mData.put(path, input);
        }

        /** Drops the fields of a removed sub-form row and moves the later rows up by one. */
        public void removeData(String subFormTag, int index) {
            // Rows items.amount.0, .1 and .2 with index 1 removed leave items.amount.0 and
            // items.amount.1, which is the old row 2. Other paths, and rows whose number doesn't
            // parse, are kept as they are. The map is rebuilt rather than edited in place, so keys
            // can be renamed during the loop and the order is kept.
            Map<String, EditNumberInput> moved = new LinkedHashMap<>();
            for (Map.Entry<String, EditNumberInput> entry : mData.entrySet()) {
                String[] parts = entry.getKey().split("\\.");
                if (parts.length == 3 && parts[0].equals(subFormTag)) {
                    int row;
                    try {
                        row = Integer.parseInt(parts[2]);
                    } catch (NumberFormatException e) {
                        moved.put(entry.getKey(), entry.getValue());
                        continue;
                    }
                    if (row == index) {
                        continue;
                    }
                    moved.put(row > index ? parts[0] + "." + parts[1] + "." + (row - 1) : entry.getKey(), entry.getValue());
                } else {
                    moved.put(entry.getKey(), entry.getValue());
                }
            }
            mData.clear();
            mData.putAll(moved);
        }

        BigDecimal value(String path) {
            EditNumberInput input = mData.get(path);
            if (input != null) {
                return number(input);
            }
            // A sub-form field without a row stands for the sum over its rows.
            BigDecimal sum = BigDecimal.ZERO;
            for (Map.Entry<String, EditNumberInput> entry : mData.entrySet()) {
                if (entry.getKey().startsWith(path + ".")) {
                    sum = sum.add(number(entry.getValue()));
                }
            }
            return sum;
        }

        private static BigDecimal number(EditNumberInput input) {
            try {
                // getString holds the field's value as JSON whose text is the number. An empty
                // text or any parse failure counts as 0.
                PostApprovalFormTextValue value = GsonHelper.fromJson(input.getString(), PostApprovalFormTextValue.class);
                String text = value == null ? null : value.getText();
                return TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text);
            } catch (RuntimeException e) {
                return BigDecimal.ZERO;
            }
        }
    }

    public static synchronized Pool register(String key) {
        Pool pool = POOLS.get(key);
        if (pool == null) {
            pool = new Pool();
            POOLS.put(key, pool);
        }
        return pool;
    }

    public static synchronized void unRegister(String key) {
        POOLS.remove(key);
    }

    public static void putData(String key, String path, EditNumberInput input) {
        register(key).putData(path, input);
    }

    static BigDecimal getValue(String key, String path) {
        return register(key).value(path);
    }

    /** Tells every number field of the editor that the field at path changed. */
    public static void notifyChange(String key, String path) {
        // The inputs are copied first, so the pool can change while reCalculator runs without
        // upsetting the loop.
        List<EditNumberInput> inputs = new ArrayList<>(register(key).mData.values());
        for (EditNumberInput input : inputs) {
            input.reCalculator(path);
        }
    }
}
