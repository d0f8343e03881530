/*
 * Checks how LoginTask.fixPaymentFormat formats copay strings, where each "/"-separated part is
 * formatted on its own.
 */
package com.dalredor.Library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The copay display rules that LoginTask applies to the member's record. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    private final LoginTask task = new LoginTask();

    @Test
    public void formatsEachSlashSeparatedAmountAsItsCommentSays() {
        // Zero cents are dropped, so "$20.00" becomes "$20", while "$40.50" keeps its cents; "-5"
        // becomes "($5)".
        assertEquals("$20/$40.50", task.fixPaymentFormat("$20.00/$40.50"));
        assertEquals("20%", task.fixPaymentFormat("20.00%"));
        assertEquals("($5)", task.fixPaymentFormat("-5"));
    }

    @Test
    public void keepsPercentagesAndTextThatDoesNotParseInEveryPart() {
        assertEquals("10%/$30", task.fixPaymentFormat("10.00%/$30.00"));
        // A dollar amount next to text loses its "$", giving "1,000", and the text stays as it is.
        assertEquals("1,000/Not covered", task.fixPaymentFormat("$1,000.00/Not covered"));
        assertEquals("Not covered", task.fixPaymentFormat(" Not covered "));
    }
}
