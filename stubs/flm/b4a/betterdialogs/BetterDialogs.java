// Stand-in for the BetterDialogs library: an input box taking a parameter object, waiting for the answer.
package flm.b4a.betterdialogs;

import android.text.InputType;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;

public class BetterDialogs {
    public static class InputParams {
        private String defaultText = "", question = "", answer = "";
        private boolean multiline;

        public void Initialize() {
            defaultText = question = answer = "";
            multiline = false;
        }

        public void setDefault(String text) {
            defaultText = text;
        }

        public void setMultiline(boolean multiline) {
            this.multiline = multiline;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }
    }

    /** Returns -1 for Ok; the answer is the text as typed, whatever the button. */
    public int InputBox(String title, InputParams params, String positive, String cancel, String negative, Object icon,
            BA ba) {
        InputDialog dialog = new InputDialog();
        dialog.setInputType(params.multiline ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                : InputType.TYPE_CLASS_TEXT);
        dialog.setInput(params.defaultText);
        // The icon argument is never passed on, so no icon is shown here, unlike BetterDialogs,
        // which shows it in the dialog.
        int result = dialog.Show(params.question, title, positive, cancel, negative, ba, null);
        params.answer = dialog.getInput();
        return result;
    }
}
