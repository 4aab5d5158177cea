/*
 * Shows Android dialogs that ask the player for a yes/no answer or a short line of text, and
 * returns the answer through a callback. Every public method returns at once. It posts a runnable
 * to GameContext.mainThread that builds and shows the dialog there. Each button or cancel listener
 * then posts the callback to GameContext.contentThread instead of calling it directly. The text
 * overloads all lead to the five-argument waitInput. That version caps the length and rejects
 * characters outside the alphabet through CharactersInputFilter.
 */
package com.GalraLia.Base.Common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.GameContext;

import java.util.HashSet;

public class Input {
    /**
     * Characters that typed input may contain: Latin letters in both cases, digits and the space
     * between the two letter runs.
     */
    private static final String alphabet = "abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Delivers true for OK, and false for Cancel or for dismissing the dialog with back or an
     * outside touch.
     */
    public void waitApprove(
            final String title,
            final String message,
            final RunnableNoExceptT<Boolean> resultCallback) {
        GameContext.mainThread.post(new RunnableNoExcept("Input.waitApprove") {
            @Override
            protected void onRun() throws Exception {
                new AlertDialog.Builder(GameContext.activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The answer is queued on contentThread, so the callback runs in
                                // that thread's order of work, not inside the dialog listener.
                                GameContext.contentThread.post(new RunnableNoExcept("Input.waitApprove.setPositiveButton") {
                                    @Override
                                    protected void onRun() throws Exception {
                                        resultCallback.run(true);
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                                GameContext.contentThread.post(new RunnableNoExcept("Input.waitApprove.setNegativeButton") {
                                    @Override
                                    protected void onRun() throws Exception {
                                        resultCallback.run(false);
                                    }
                                });
                            }
                        })
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface dialogInterface) {
                                GameContext.contentThread.post(new RunnableNoExcept("Input.waitApprove.setOnCancelListener") {
                                    @Override
                                    protected void onRun() throws Exception {
                                        resultCallback.run(false);
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * No prefilled text and a limit of 25 characters.
     */
    public void waitInput(
            final String title,
            final String message,
            final RunnableNoExceptT<String> resultCallback) {
        waitInput(title, message, null, 25, resultCallback);
    }

    /**
     * Same as above, with the field prefilled with text.
     */
    public void waitInput(
        final String title,
        final String message,
        final String text,
        final RunnableNoExceptT<String> resultCallback) {
        waitInput(title, message, text, 25, resultCallback);
    }

    /**
     * The callback gets the typed string on OK and null when the dialog is dismissed. There is no
     * Cancel button, so those are the only two outcomes.
     */
    public void waitInput(
            final String title,
            final String message,
            final String text,
            final int maxTextLength,
            final RunnableNoExceptT<String> resultCallback) {
        GameContext.mainThread.post(new RunnableNoExcept("Input.waitInput") {
            @Override
            protected void onRun() throws Exception {
                final EditText input = new EditText(GameContext.activity);
                input.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // Both filters see every edit: one caps the total length at maxTextLength, the
                // other drops any insertion that contains a disallowed character.
                input.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxTextLength),
                        new CharactersInputFilter(alphabet) });
                // With null text the field starts empty.
                if (text != null) {
                    input.setText(text, TextView.BufferType.EDITABLE);
                }

                new AlertDialog.Builder(GameContext.activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                final String textStr;
                                // Only the positive button reads the field; any other button value
                                // would yield null.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The text is read here, on the listener's thread, so the
                                        // later callback gets a fixed String rather than touching
                                        // the EditText from contentThread.
                                        textStr = input.getText().toString();
                                        break;
                                    default:
                                        textStr = null;
                                }

                                GameContext.contentThread.post(new RunnableNoExcept("Input.waitInput.setPositiveButton") {
                                    @Override
                                    protected void onRun() throws Exception {
                                        resultCallback.run(textStr);
                                    }
                                });
                            }
                        })
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface dialogInterface) {
                                // A dismissed dialog gives no text.
                                GameContext.contentThread.post(new RunnableNoExcept("Input.waitInput.setOnCancelListener") {
                                    @Override
                                    protected void onRun() throws Exception {
                                        resultCallback.run(null);
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * All-or-nothing filter: an inserted chunk passes whole or is discarded whole.
     */
    private static class CharactersInputFilter implements InputFilter {
        private final HashSet<Character> allowed = new HashSet<>();

        private CharactersInputFilter(final String alphabet) {
            final int length = alphabet.length();
            for (int i = 0; i < length; ++i) {
                allowed.add(alphabet.charAt(i));
            }
        }

        /**
         * Returning null keeps the edit unchanged, and returning "" removes the inserted range.
         * Typing "a" passes, but pasting "hi!" inserts nothing because '!' is not allowed. A
         * deletion has start == end, so the loop is skipped and deletions always pass.
         */
        @Override
        public CharSequence filter(
                final CharSequence source,
                final int start,
                final int end,
                final Spanned dest,
                final int dstart,
                final int dend) {
            for (int i = start; i < end; i++) {
                final Character c = source.charAt(i);
                if (!allowed.contains(c)) {
                    return "";
                }
            }

            return null;
        }
    }
}
