/*
 * Screen that gathers web-link options for one file, passes them to the injected presenter and,
 * once the link is reported back, closes and offers it by email. The presenter drives the screen
 * through the showCreationProgress and webLinkCreated callbacks. getReadyCloudDeviceId and getPath
 * expose the target from the intent. Expiry is either a download count or a date, chosen by a
 * radio group that swaps which field is shown.
 */
package com.torvilor.readycloud.presentation.browsing;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.databinding.ActivityCreateWebLinkBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseActivity;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * Collects options for a shared web link, has the presenter create it and then opens an email
 * chooser with it. Started with the file's "device_id" (long) and "path" extras.
 */
public class CreateWebLinkActivity extends BaseActivity implements CreateWebLinkView {

	public static final String DEVICE_ID = "device_id";
	public static final String PATH = "path";

	private View mProgressBar;
	private View mContentView;
	private EditText mPasswordEditText;
	private CheckBox mNotifyMeCB;
	private CheckBox mRequiresPasswordCB;
	private EditText mNumberOfDownloadsET;
	private EditText mExpirationDateET;
	private RadioGroup mRadioGroup;
	private DateFormat mDateFormatter;
	private DatePickerDialog mDatePickerDialog;

	@Inject
	CreateWebLinkPresenter presenter;
	@Inject
	Preferences preferences;

	@Override
	protected Presenter getPresenter() {
		return presenter;
	}

	@Override
	protected void injectFields() {
		App.getComponent().inject(this);
	}

	@Override
	public long getReadyCloudDeviceId() {
		// A missing extra yields device id 0.
		return getIntent().getLongExtra(DEVICE_ID, 0);
	}

	@Override
	public String getPath() {
		return getIntent().getStringExtra(PATH);
	}

	@Override
	public void showCreationProgress(boolean show) {
		findViewById(R.id.createButton).setEnabled(!show);
		mContentView.setEnabled(!show);
		mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void webLinkCreated(String webLink) {
		// The screen finishes before the chooser starts, so leaving the email app returns to the
		// previous screen rather than this form.
		finish();
		// A mailto URI with no address limits the chooser to email apps and leaves the recipient
		// for the user to enter.
		final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Web Link from ReadyCLOUD");
		emailIntent.putExtra(Intent.EXTRA_TEXT, webLink);

		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityCreateWebLinkBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_web_link);

        // The file name shown is the path's last segment, e.g. "/Photos/trip/a.jpg" gives "a.jpg".
        Uri u = Uri.parse(getPath());
        binding.fileName.setText(u.getLastPathSegment());
        
        mPasswordEditText = (EditText)findViewById(R.id.passwordEditText);
        mRequiresPasswordCB = (CheckBox)findViewById(R.id.requiresPasswordCheckBox);
        mRequiresPasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The password field is shown only while a password is required.
                mPasswordEditText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        
        mNumberOfDownloadsET = (EditText)findViewById(R.id.numberOfDownloads);

        mExpirationDateET = (EditText)findViewById(R.id.expirationDate);
        mExpirationDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.show();
            }
        });

        // Date-only format in the default locale; the same formatter writes and later parses the
        // expiry field, so the two stay consistent.
        mDateFormatter = DateFormat.getDateInstance();
        Calendar theCalendar = Calendar.getInstance();
        // The picker opens on today's date.
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, matching Calendar.set.
                newDate.set(year, monthOfYear, dayOfMonth);
                mExpirationDateET.setText(mDateFormatter.format(newDate.getTime()));
            }
        }, 
        		theCalendar.get(Calendar.YEAR), theCalendar.get(Calendar.MONTH), 
        		theCalendar.get(Calendar.DAY_OF_MONTH));

        // Past dates cannot be picked
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        
        mRadioGroup =  (RadioGroup)findViewById(R.id.expirationGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the count and date fields is visible at a time, matching the checked
                // option.
                if (checkedId == R.id.numberOfDownloadsRadio) {
                    mNumberOfDownloadsET.setVisibility(View.VISIBLE);
                    mExpirationDateET.setVisibility(View.GONE);
                    mNumberOfDownloadsET.requestFocus();
                } else {
                    mNumberOfDownloadsET.setVisibility(View.GONE);
                    mExpirationDateET.setVisibility(View.VISIBLE);
                    mExpirationDateET.requestFocus();
                    // Choosing the date option opens the picker at once.
                    mDatePickerDialog.show();
                }
            }
        });
        
        mNotifyMeCB = (CheckBox)findViewById(R.id.notifyMeCheckBox);
        
        mProgressBar = findViewById(R.id.progressBar);
        mContentView = binding.getRoot();

        Button createButton = (Button)findViewById(R.id.createButton);
        createButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        // When the checkbox is off, an empty password is sent, meaning none.
		        String password = mRequiresPasswordCB.isChecked() ?
		        		mPasswordEditText.getText().toString() : "";
		        String numberOfDownloadsText = mNumberOfDownloadsET.getText().toString();
		        // Empty or unparsable count text falls back to 1 download.
		        int numberOfDownloads = 1;
		        try {
		        	numberOfDownloads = Integer.parseInt(numberOfDownloadsText);
		        }
		        catch (NumberFormatException nfe) {}
		        // -1 means no download-count limit; it is sent whenever the date option is chosen.
		        int visitCount =
		        		mRadioGroup.getCheckedRadioButtonId() == R.id.numberOfDownloadsRadio ? numberOfDownloads : -1;
		        long dateMillisec = 0;
		    	try {
			        // With the date option, the field is parsed, e.g. a picked day parses to its
			        // local midnight, and one day (86,400,000 ms) is added so the link lasts
			        // through that whole day; with the count option, the date is -1.
			        dateMillisec = mRadioGroup.getCheckedRadioButtonId() != R.id.numberOfDownloadsRadio ? 
			        		mDateFormatter.parse(mExpirationDateET.getText().toString()).getTime() : -1;
					dateMillisec = dateMillisec >= 0 ? dateMillisec + DateUtils.DAY_IN_MILLIS : dateMillisec;
				} catch (ParseException pe) {
					// An empty or unparsable date field under the date option also sends -1.
					dateMillisec = -1;
				}
		        // The progress disables the button, so this is not called twice.
		        presenter.createButtonClicked(password, visitCount, dateMillisec, mNotifyMeCB.isChecked());
			}
        });
	}

}
