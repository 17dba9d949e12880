/*
 * Returns the text unchanged, so a password-style field shows its characters instead of masking
 * them.
 */
package ixrivel.eyeparent.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }

}
