/*
 * TextView that stacks its text one character per line.
 */
package com.cd.cddr.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text written top to bottom, one character a line.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerticalText(String text) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Puts a newline before every character except the first, so "ab" becomes "a\nb".
            lines.append(i > 0 ? "\n" : "").append(text.charAt(i));
        }
        setText(lines);
    }
}
