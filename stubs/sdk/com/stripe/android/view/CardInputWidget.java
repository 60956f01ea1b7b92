/*
 * Plain EditTexts with no brand icon or formatting: Stripe's widget inserts the number's spaces
 * and the expiry's slash as the user types, while here the slash must be typed.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Stripe's CardInputWidget: three fields in a row, the card number (spaces allowed),
 * the expiry as MM/YY and the CVC; getCard reads them, and is null while they are incomplete or
 * not a valid card.
 */
public class CardInputWidget extends LinearLayout {
    private static final Pattern EXPIRY = Pattern.compile("(\\d{1,2})/(\\d{2})");
    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "1234 1234 1234 1234", InputType.TYPE_CLASS_NUMBER, 2f);
        expiryField = addField(context, "MM/YY",
                InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1f);
        cvcField = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1f);
    }

    private EditText addField(Context context, String hint, int inputType, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public Card getCard() {
        String number = numberField.getText().toString().replace(" ", "");
        Matcher expiry = EXPIRY.matcher(expiryField.getText().toString().trim());
        if (!expiry.matches()) {
            return null;
        }
        Card card = new Card(number, Integer.parseInt(expiry.group(1)),
                2000 + Integer.parseInt(expiry.group(2)), cvcField.getText().toString().trim());
        return card.validateCard() ? card : null;
    }
}
