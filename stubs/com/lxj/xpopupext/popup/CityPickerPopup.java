// Stand-in for XPopupExt's CityPickerPopup (not served): province, city and district pickers over
// the small data file cities.json beside it; the app's DialogCallback is its listener.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;

public class CityPickerPopup extends BasePopupView {

    private final JsonArray provinces = JsonParser.parseReader(new InputStreamReader(
            CityPickerPopup.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    private final Spinner province;
    private final Spinner city;
    private final Spinner district;
    private DialogCallback listener;

    public CityPickerPopup(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        province = spinner(context, "province", wheels);
        city = spinner(context, "city", wheels);
        district = spinner(context, "district", wheels);
        column.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = button(context, "取消", "cancel", buttons);
        Button confirm = button(context, "确定", "confirm", buttons);
        column.addView(buttons);
        addView(column);

        province.setAdapter(adapter(context, names(provinces)));
        province.setOnItemSelectedListener(onSelected(() -> city.setAdapter(adapter(context, names(cities())))));
        city.setOnItemSelectedListener(onSelected(() -> district.setAdapter(adapter(context, strings(districts())))));
        district.setOnItemSelectedListener(onSelected(() -> {
            if (listener != null) listener.onConfirm(selected(province), selected(city), selected(district));
        }));
        city.setAdapter(adapter(context, names(cities())));
        district.setAdapter(adapter(context, strings(districts())));
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAction(selected(province), selected(city), selected(district), v);
        });
    }

    public void setCityPickerListener(DialogCallback listener) {
        this.listener = listener;
    }

    private JsonArray cities() {
        return provinces.get(Math.max(province.getSelectedItemPosition(), 0)).getAsJsonObject().getAsJsonArray("city");
    }

    private JsonArray districts() {
        return cities().get(Math.max(city.getSelectedItemPosition(), 0)).getAsJsonObject().getAsJsonArray("area");
    }

    private static String selected(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    private static List<String> names(JsonArray array) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array) names.add(e.getAsJsonObject().get("name").getAsString());
        return names;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        for (JsonElement e : array) strings.add(e.getAsString());
        return strings;
    }

    private static ArrayAdapter<String> adapter(Context context, List<String> items) {
        return new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
    }

    private static AdapterView.OnItemSelectedListener onSelected(Runnable action) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                action.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    private static Spinner spinner(Context context, String tag, LinearLayout parent) {
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setTag(tag);
        parent.addView(spinner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    private static Button button(Context context, String text, String tag, LinearLayout parent) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }
}
