// Stand-in for the B4A Dialogs library: text, date and time dialogs that wait for the answer.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class InputDialog {
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public void setInput(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    /** Shows the view and waits; returns -1 (Ok), -2, or -3 (Cancel, also when nothing answers). */
    static int show(View view, String message, String title, String positive, String cancel, String negative, BA ba) {
        // The icon given to each Show never reaches this builder, so no icon is drawn, unlike the
        // Dialogs library, which sets it on the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title).setView(view);
        if (!message.isEmpty()) b.setMessage(message);
        return BA.showModal(b, positive, cancel, negative);
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        int r = show(edit, message, title, positive, cancel, negative, ba);
        input = edit.getText().toString();
        return r;
    }

    public static class DateDialog {
        private long ticks;

        public void setDateTicks(long ticks) {
            this.ticks = ticks;
        }

        public long getDateTicks() {
            return ticks;
        }

        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ticks);
            DatePicker picker = new DatePicker(ba.context);
            picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            int r = show(picker, message, title, positive, cancel, negative, ba);
            c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            ticks = c.getTimeInMillis();
            return r;
        }
    }

    public static class TimeDialog {
        private long ticks;
        private boolean is24Hours;

        public void setTimeTicks(long ticks) {
            this.ticks = ticks;
        }

        public long getTimeTicks() {
            return ticks;
        }

        public void setIs24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ticks);
            TimePicker picker = new TimePicker(ba.context);
            picker.setIs24HourView(is24Hours);
            picker.setHour(c.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(c.get(Calendar.MINUTE));
            int r = show(picker, message, title, positive, cancel, negative, ba);
            c.set(Calendar.HOUR_OF_DAY, picker.getHour());
            c.set(Calendar.MINUTE, picker.getMinute());
            ticks = c.getTimeInMillis();
            return r;
        }
    }
}
