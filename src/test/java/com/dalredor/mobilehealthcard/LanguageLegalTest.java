/*
 * Robolectric tests for the language and legal notice screen and the other-languages screen. Each
 * test builds the real activity, taps views by id and compares what AppTestSupport.nextStarted
 * reports with an expected intent text or activity class name. Telephony is switched on partway
 * through, so one test checks the same tap both without and with a phone.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The language and legal notice screen and the other-languages screen: the notice and its numbers. */
@RunWith(RobolectricTestRunner.class)
public class LanguageLegalTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void numbersDialTheirOwnLabelOnlyWithTelephonyAndContinueOpensHome() {
        LanguageLegalActivity legal = Robolectric.buildActivity(LanguageLegalActivity.class).setup().get();
        legal.findViewById(R.id.languageLegal_number2).performClick();
        // Before telephony is enabled, a tap on a number is expected to start nothing, so
        // nextStarted gives null.
        assertNull(AppTestSupport.nextStarted(legal));

        AppTestSupport.withTelephony();
        AppTestSupport.runTasks();
        legal.findViewById(R.id.languageLegal_number2).performClick();
        // A dial shows up as the action, a space and the tel: data, while the continue button at
        // the end shows up as an activity class name.
        assertEquals("android.intent.action.DIAL tel:1-800-555-0101", AppTestSupport.nextStarted(legal));
        AppTestSupport.runTasks();
        legal.findViewById(R.id.languageLegal_TTYNumber1).performClick();
        assertEquals("android.intent.action.DIAL tel:711", AppTestSupport.nextStarted(legal));

        AppTestSupport.runTasks();
        legal.findViewById(R.id.languageLegal_continue).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(legal));
    }

    @Test
    public void otherLanguagesListsTheNoticeFromEachLanguagesResourcesAndDials() {
        OtherLanguagesLegalActivity other = Robolectric.buildActivity(OtherLanguagesLegalActivity.class).setup().get();
        TableLayout table = other.findViewById(R.id.otherLanguageLegal_table);
        List<String> headers = new ArrayList<String>();
        // Each language takes two rows, a header row and then a body row, so stepping by 2 reads
        // only the headers. Five languages make ten rows, and row 3 is the body for the second
        // language.
        for (int row = 0; row < table.getChildCount(); row += 2) {
            headers.add(((TextView) ((TableRow) table.getChildAt(row)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("Language assistance", "Asistencia de idiomas", "語言協助", "Hỗ trợ ngôn ngữ", "Tulong sa wika"), headers);
        String spanishBody = ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(0)).getText().toString();
        assertEquals(true, spanishBody.startsWith("Si usted habla español"));
        // Only the table text comes from each language's resources. The activity's own getString
        // still resolves in the default locale.
        assertEquals("the screen's own strings stay in the phone's language", "Language assistance", other.getString(R.string.LanguageLegalHeader));

        AppTestSupport.withTelephony();
        other.findViewById(R.id.otherLanguageLegal_number4).performClick();
        assertEquals("android.intent.action.DIAL tel:1-800-555-0104", AppTestSupport.nextStarted(other));
    }
}
