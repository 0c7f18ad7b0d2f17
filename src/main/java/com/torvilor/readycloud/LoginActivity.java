/*
 * Runs the sign-in form: it fills the fields from Preferences, shows the last Model error and the
 * matching help links, and starts or ends a Model session from the single login/logout button. It
 * registers as a Model listener, so each state change re-locks the fields, updates the status bar
 * and the button, and on Login saves the credentials and opens MainActivity. Login itself runs on
 * a background thread, and the result comes back only through onModelStateChanged.
 */
package com.torvilor.readycloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvilor.readycloud.model.Model;

public class LoginActivity extends Activity implements View.OnClickListener, Model.ModelListener {

	private static final String TAG = "LoginActivity";

	private EditText userEdit;
	private EditText pswEdit;
	private Button loginButton;
	private LinearLayout statusLayout;
	private TextView statusTextView;
	/**
	 * True only when the last Model error is an Internal OldP2PAccount error. It picks which page
	 * and label the first help link shows.
	 */
	private boolean mMigrateAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_form);

		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);

		userEdit = (EditText) findViewById(R.id.username);
		pswEdit = (EditText) findViewById(R.id.password);

		TextView restorePassword = (TextView) findViewById(R.id.reset_password);
		restorePassword.setMovementMethod(LinkMovementMethod.getInstance());

		TextView dontHaveMyNetgear = (TextView)findViewById(R.id.auth_dont_have_mynetgear);
		dontHaveMyNetgear.setMovementMethod(LinkMovementMethod.getInstance());

		userEdit.setText(Preferences.getUser());
		pswEdit.setText(Preferences.getPassword());

		// The error from an earlier attempt is shown as soon as the form opens; NoError hides the
		// error view.
		Model.Error modelError = Model.getLastError();
		TextView errorView = (TextView) findViewById(R.id.error_textview);
		if (modelError.getErrorType() == Model.ErrorType.NoError) {
			errorView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(modelError.localizedDesription());
		}

		if (modelError.getErrorType() == Model.ErrorType.Internal
				&& modelError.getInternalErrorCode() == Model.InternalError.OldP2PAccount) {
			mMigrateAccount = true;
		} else {
			mMigrateAccount = false;
		}

		// The link target and its text both depend on mMigrateAccount. Html.fromHtml and the
		// LinkMovementMethod set above make the link clickable.
		String link = "<a href=\"https://portal.example/client/index.html#page=" +
				(mMigrateAccount ? "upgradeaccount" : "forgotaccount") +
				"\">" + getString(mMigrateAccount ? R.string.migrate_account : R.string.reset_password) + "</a>";
		restorePassword.setText(Html.fromHtml(link));

		link = "<a href=\"https://portal.example/client/index.html#page=auth\">" +
				getString(R.string.auth_dont_have_mynetgear) + "</a>";
		dontHaveMyNetgear.setText(Html.fromHtml(link));

		// Registered here and removed in onDestroy, so state changes reach this activity for its
		// whole lifetime.
		Model.addModelListener(this);

		// While logging in or online the fields are locked, and Online also turns the button into
		// logout. Otherwise the cursor is moved to the end of the prefilled user name after a 200
		// ms delay.
		Model.State connectionState = Model.getState();
		if (connectionState == Model.State.Login) {
			userEdit.setEnabled(false);
			pswEdit.setEnabled(false);
		} else if(connectionState == Model.State.Online){
			loginButton.setText(R.string.logout);
			userEdit.setEnabled(false);
			pswEdit.setEnabled(false);
		} else {
			userEdit.postDelayed(new Runnable() {
				@Override
				public void run() {
					userEdit.setSelection(userEdit.getText().length());
				}
			}, 200);
		}

		// The key, focus and text listeners all re-run enableLoginButton, so the button keeps up
		// with the field contents.
		userEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				enableLoginButton();
				return false;
			}
		});

		userEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				enableLoginButton();
			}
		});
		
		pswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Puts the cursor after the last password character whenever focus changes.
				int count = pswEdit.getText().length();
				pswEdit.setSelection(count);
				enableLoginButton();
			}
		});
		
		
		TextWatcher textWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				enableLoginButton();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		pswEdit.addTextChangedListener(textWatcher);
		userEdit.addTextChangedListener(textWatcher);

		statusLayout = (LinearLayout) findViewById(R.id.status_layout);
		statusTextView = (TextView) findViewById(R.id.statusTextView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateUI();
		// Only an empty user name takes focus, so a prefilled form keeps its default focus.
		if (userEdit.getText().length() == 0) {
			userEdit.requestFocus();
		}
	}

	/**
	 * The status bar shows a message only during Login or Logout. A statusRes of 0 means no
	 * message, and INVISIBLE keeps the bar's space in the layout.
	 */
	private void updateUI() {
		
		int statusRes = 0;
		Model.State modelState = Model.getState();
		if (modelState == Model.State.Login)
			statusRes = R.string.logging_in;
		if (modelState == Model.State.Logout)
			statusRes = R.string.logging_out;

		if (statusRes == 0) {
			statusLayout.setVisibility(View.INVISIBLE);
		} else {
			statusLayout.setVisibility(View.VISIBLE);
			statusTextView.setText(statusRes);
		}
		
		enableLoginButton();
	}
	
	@Override
	protected void onDestroy() {
		Model.removeModelListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			Model.State state = Model.getState();
            // When online, the button acts as logout. The stored and typed passwords are cleared
            // before Model.logOut(true), so the form is not refilled with them next time.
            if (state == Model.State.Online || state == Model.State.Online) {
            	Preferences.setPassword(null);
            	pswEdit.setText(null);
            	Model.logOut(true);
            } else {
				// Nothing happens if either field is empty. With no active or connecting network,
				// a toast is shown and no login is tried.
				if (userEdit.getText().length() > 0 && pswEdit.getText().length() > 0) {
					ConnectivityManager cm = (ConnectivityManager) RCApplication.appContext().
							getSystemService(Context.CONNECTIVITY_SERVICE);

					NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
					boolean isConnected = activeNetwork != null &&
							activeNetwork.isConnectedOrConnecting();

					if (!isConnected) {
						Toast.makeText(this, getString(R.string.no_connection_error), Toast.LENGTH_SHORT).show();
						return;
					}

					// Model.logIn runs on a new thread, off the UI thread, and its outcome arrives
					// through onModelStateChanged.
					new Thread(new Runnable() {
						public void run() {
							Model.logIn(String.valueOf(userEdit.getText()), String.valueOf(pswEdit.getText()));
						}
					}).start();
				}
		    }
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Model.State modelState = Model.getState();
		// When neither online nor logging in, Back sends the task to the background instead of
		// finishing this activity.
		if (modelState != Model.State.Online && modelState != Model.State.Login) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The button is enabled only when both fields are non-empty and the model is in neither Login
	 * nor Logout. For example, user "a" with an empty password leaves it disabled.
	 */
	private void enableLoginButton() {
		Editable username = userEdit.getText();
		Editable pwd = pswEdit.getText();
		Model.State connectionState = Model.getState();
		if(username != null && username.length() > 0 && 
        		pwd != null    && pwd.length() > 0 &&
                connectionState != Model.State.Login && connectionState != Model.State.Logout ){
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}
	
	/**
	 * Device update events are not used by this screen.
	 */
	@Override
	public void onDevicesUpdateStarted() {
	}

	@Override
	public void onDevicesUpdateFinished(RuntimeException err) {
	}

	@Override
	public void onModelStateChanged(final Model.State state) {
		// The switch is posted with runOnUiThread because every branch touches views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (state) {
				// Init follows a finished logout: the fields are unlocked, the cursor goes to the
				// end of the user name and the soft keyboard is shown.
				case Init:
					loginButton.setText(R.string.login);
					Log.d(TAG,"Logout finish");
					userEdit.setEnabled(true);
					pswEdit.setEnabled(true);
					userEdit.setSelection(userEdit.getText().length());
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(userEdit, 0);
					updateUI();
					break;
				// A user name that differs from the stored one clears the saved backup URL. Then
				// the credentials are stored and MainActivity starts with CLEAR_TASK and NEW_TASK,
				// which removes this activity from the back stack.
				case Login:
					if (!Preferences.getUser().equals(userEdit.getText().toString())) {
						// change user
						Preferences.setBackupUrl(null);
					}
					Preferences.setUser(String.valueOf(userEdit.getText()));
					Preferences.setPassword(String.valueOf(pswEdit.getText()));
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				case Online:
					loginButton.setText(R.string.logout);
					updateUI();
					break;
				case Logout:
					updateUI();
					break;
				default:
					break;
				}
			}
		});
	}
}
