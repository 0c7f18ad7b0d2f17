package com.torvilor.readycloud.presentation.login;

import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.testing.BoundServiceApplication;
import com.torvilor.readycloud.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Sign-in screens against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoundServiceApplication.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Runs what waits on the main looper, such as posted UI updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Clicks, then lets the request and the main looper run until done holds. */
    private void clickAndWait(int id, BooleanSupplier done) throws InterruptedException {
        view(id).performClick();
        // At most 400 polls 25 ms apart, about 10 s, running the main looper between them so
        // posted results apply; the assert then fails if done never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void openAccountLogin() {
        // Every test clicks loginButton once before typing; the same id is clicked again to
        // submit.
        view(R.id.loginButton).performClick();
        idle();
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheCredentialsStored() throws Exception {
        openAccountLogin();
        type(R.id.emailEditText, EMAIL);
        type(R.id.passwordEditText, PASSWORD);
        clickAndWait(R.id.loginButton, activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), started.getComponent().getClassName());
        Preferences preferences = new Preferences(activity);
        assertEquals(EMAIL, preferences.getUser());
        assertEquals(PASSWORD, preferences.getPassword());
    }

    @Test
    public void wrongPasswordStaysWithTheError() throws Exception {
        openAccountLogin();
        type(R.id.emailEditText, EMAIL);
        type(R.id.passwordEditText, "wrong");
        TextView error = (TextView) view(R.id.error);
        // A failed login leaves the activity open, so the wait is on the error text instead.
        clickAndWait(R.id.loginButton, () -> error.length() > 0);
        assertEquals(activity.getString(R.string.error_invalid_credentials), error.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new Preferences(activity).getUser());
    }

    @Test
    public void loginNeedsAWellFormedEmail() {
        openAccountLogin();
        EditText email = (EditText) view(R.id.emailEditText);
        type(R.id.passwordEditText, PASSWORD);
        assertFalse(view(R.id.loginButton).isEnabled());
        // An address without a domain keeps the button off, and no error shows while the field
        // keeps focus.
        type(R.id.emailEditText, "tester@");
        assertFalse(view(R.id.loginButton).isEnabled());
        assertNull(email.getError());
        // Leaving the field shows its error.
        view(R.id.passwordEditText).requestFocus();
        assertEquals(activity.getString(R.string.error_invalid_email), String.valueOf(email.getError()));
        type(R.id.emailEditText, EMAIL);
        assertTrue(view(R.id.loginButton).isEnabled());
        assertNull(email.getError());
    }

    @Test
    public void createAccountRegistersOnTheStandInAndShowsTheDialog() throws Exception {
        activity.navigateToCreateAccount();
        idle();
        type(R.id.firstName, "Ann");
        type(R.id.lastName, "Lee");
        type(R.id.emailEditText, "ann@example.com");
        type(R.id.passwordEditText, "longsecret");
        // A confirmation that differs from the password keeps the button off.
        type(R.id.confirmPasswordEditText, "longsecrets");
        assertFalse(view(R.id.createAccountButton).isEnabled());
        type(R.id.confirmPasswordEditText, "longsecret");
        assertTrue(view(R.id.createAccountButton).isEnabled());
        clickAndWait(R.id.createAccountButton,
                () -> activity.getSupportFragmentManager().findFragmentByTag("registration_info") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("registration_info");
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(StandInServer.newClient().login("ann@example.com", "longsecret").toBlocking().single());
    }
}
