/*
 * Exercises the signature screen, which shows one role per radio button and a drawing pad for the
 * selected role. Submitting uploads the drawings and finishes with a list of Signature objects
 * under the "signatures" extra. The tests cover an unsigned or cleared pad blocking the submit,
 * given signature URLs passing straight through, and a recreated screen keeping its roles.
 * Clicking a role is followed by idling the main looper so the matching pad is shown before
 * drawing.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.SignatureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SignatureTest extends AssessmentTestBase {

    /**
     * Waits for the asynchronous submit to finish the screen, requires RESULT_OK, and casts the
     * extra unchecked to the list type.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<SignatureActivity.Signature> result(SignatureActivity signing) {
        waitFor(signing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        return (ArrayList<SignatureActivity.Signature>) shadowOf(signing).getResultIntent().getSerializableExtra("signatures");
    }

    /** Each role signs on its own pad; an unsigned or cleared pad stops the submit; the drawings come back uploaded. */
    @Test
    public void everyRoleSignsAndGetsAnUploadedSignature() throws Exception {
        Activity main = home("13800000001");
        // The remark text is shown as given, and the roles follow from the two numeric arguments,
        // agent first.
        SignatureActivity.show(main, "请代理人和业务员签名", 0, 4);
        SignatureActivity signing = next(main);
        assertEquals("请代理人和业务员签名", text(signing, R.id.tv_remark));
        RadioGroup roles = signing.findViewById(R.id.rg_role);
        assertEquals("代理人", ((RadioButton) roles.getChildAt(0)).getText().toString());
        assertEquals("初评业务员", ((RadioButton) roles.getChildAt(1)).getText().toString());

        // Only the agent's pad is drawn on, so submit names the salesman as still missing.
        drawOnShownPad(signing);
        click(signing, R.id.tv_sign);
        assertEquals("请初评业务员签名", ShadowToast.getTextOfLatestToast());
        roles.getChildAt(1).performClick();
        // Idling the looper lets the role switch bring up the salesman's pad before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        drawOnShownPad(signing);
        // Clearing wipes the salesman's drawing, so it counts as unsigned again and the screen
        // stays open.
        click(signing, R.id.tv_clear);
        click(signing, R.id.tv_sign);
        assertEquals("请初评业务员签名", ShadowToast.getTextOfLatestToast());
        assertFalse(signing.isFinishing());
        drawOnShownPad(signing);
        click(signing, R.id.tv_sign);
        assertBothRolesUploaded(signing);
    }

    /** Signatures given to the screen are already uploaded: they come back as they are, nothing is drawn. */
    @Test
    public void givenSignaturesComeBackUnchanged() throws Exception {
        Activity main = home("13800000001");
        // URLs on the local test server, standing for signatures uploaded earlier.
        String agent = "http://127.0.0.1:" + HTTP_PORT + "/files/1/agent.png";
        String salesman = "http://127.0.0.1:" + HTTP_PORT + "/files/2/salesman.png";
        SignatureActivity.show(main, agent, salesman, 0, 4);
        SignatureActivity signing = next(main);
        // Nothing is drawn; submitting still succeeds because both roles already have a signature.
        click(signing, R.id.tv_sign);
        ArrayList<SignatureActivity.Signature> signatures = result(signing);
        assertEquals(2, signatures.size());
        for (SignatureActivity.Signature s : signatures) {
            // Each returned signature is matched to its role by role id 0 for the agent.
            assertEquals(s.getRoleId() == 0 ? agent : salesman, s.getSignature());
        }
    }

    /** The screen the system recreates (a rotation, or the process brought back) still signs every role and returns the signatures. */
    @Test
    public void recreatedScreenStillSigns() throws Exception {
        Activity main = home("13800000001");
        SignatureActivity.show(main, 0, 4);
        // The screen is built by hand from the intent main started so that the controller can
        // recreate it.
        ActivityController<SignatureActivity> controller = Robolectric.buildActivity(SignatureActivity.class, nextStarted(main)).setup();
        RadioGroup before = controller.get().findViewById(R.id.rg_role);
        before.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation happens after the second role was selected, then the looper is idled so the
        // rebuilt views settle.
        SignatureActivity signing = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup roles = signing.findViewById(R.id.rg_role);
        assertEquals(2, roles.getChildCount());
        for (int i = 0; i < roles.getChildCount(); i++) {
            // Each role is selected in turn and drawn on its own pad.
            roles.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            drawOnShownPad(signing);
        }
        click(signing, R.id.tv_sign);
        assertBothRolesUploaded(signing);
    }

    /** The screen returns the agent's and the first salesman's signatures, each uploaded. */
    private static void assertBothRolesUploaded(SignatureActivity signing) {
        ArrayList<SignatureActivity.Signature> signatures = result(signing);
        assertEquals(2, signatures.size());
        for (SignatureActivity.Signature s : signatures) {
            // Uploaded signatures point under /files/ on the local server; the message shows the
            // actual value if one does not.
            assertTrue(s.getSignature(), s.getSignature().startsWith("http://127.0.0.1:" + HTTP_PORT + "/files/"));
            assertEquals(s.getRoleId() == 0 ? "代理人" : "初评业务员", s.getRole());
        }
    }
}
