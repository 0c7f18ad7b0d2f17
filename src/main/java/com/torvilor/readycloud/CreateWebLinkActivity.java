package com.torvilor.readycloud;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvilor.readycloud.model.Model;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Collects options for a shared web link, creates it off the main thread and then opens an email
 * chooser with it.
 */
public class CreateWebLinkActivity extends Activity {

	public static final String SMB_FILE_PATH = "smb_file_path";
    private static final String PASSWORD = "password";
    private static final String NUMBER_OF_DOWNLOADS = "number_of_downloads";
    private static final String EXPIRATION_DATE = "expiration_date";
    private static final String NOTIFY_ME = "notify_me";

	private String mSmbPath;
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
	private CreateWebLinkTask mCreateLinkTask;

	/**
	 * Static so a running task does not keep a destroyed activity alive; the current one is
	 * attached with link().
	 */
	static class CreateWebLinkTask extends AsyncTask<Bundle, Void, String> {
		Activity mActivity;
		
		void link(Activity act) {
			mActivity = act;
		}
		
		@Override
		protected String doInBackground(Bundle... params) {
			Bundle param = params[0];
			String link = Model.createSharedLink(param.getString(SMB_FILE_PATH), 
					param.getString(PASSWORD), param.getInt(NUMBER_OF_DOWNLOADS), 
					param.getLong(EXPIRATION_DATE), param.getBoolean(NOTIFY_ME));
			return link;
		}
		
		@Override
		protected void onPostExecute(String webLink)
		{
			// mActivity is whichever activity was linked last; if none is linked when this runs,
			// the call throws.
			mActivity.finish();
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Web Link from ReadyCLOUD");
			emailIntent.putExtra(Intent.EXTRA_TEXT, webLink);

			mActivity.startActivity(Intent.createChooser(emailIntent, "Send email..."));			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_link);

        mSmbPath = getIntent().getStringExtra(SMB_FILE_PATH);
        // Only the last path segment is shown as the file name.
        Uri u = Uri.parse(mSmbPath);
        TextView tv = (TextView)findViewById(R.id.fileNameTextView);
        tv.setText(u.getLastPathSegment());
        
        mPasswordEditText = (EditText)findViewById(R.id.passwordEditText);
        mRequiresPasswordCB = (CheckBox)findViewById(R.id.requiresPasswordCheckBox);
        mRequiresPasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        mDateFormatter = DateFormat.getDateInstance();
        Calendar theCalendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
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
                if (checkedId == R.id.numberOfDownloadsRadio) {
                    mNumberOfDownloadsET.setVisibility(View.VISIBLE);
                    mExpirationDateET.setVisibility(View.GONE);
                    mNumberOfDownloadsET.requestFocus();
                } else {
                    mNumberOfDownloadsET.setVisibility(View.GONE);
                    mExpirationDateET.setVisibility(View.VISIBLE);
                    mExpirationDateET.requestFocus();
                    mDatePickerDialog.show();
                }
            }
        });
        
        mNotifyMeCB = (CheckBox)findViewById(R.id.notifyMeCheckBox);
        
        // After a configuration change the task that may be running is reused instead of starting
        // a new one.
        mCreateLinkTask = (CreateWebLinkTask)getLastNonConfigurationInstance();
        if (mCreateLinkTask == null) {
        	mCreateLinkTask = new CreateWebLinkTask(); 
        }
        mCreateLinkTask.link(this);
        
        mProgressBar = findViewById(R.id.progressBar);
        mContentView = findViewById(R.id.content);

        Button createButton = (Button)findViewById(R.id.createButton);
        createButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Bundle b = new Bundle();
		        b.putString(SMB_FILE_PATH, mSmbPath);
		        b.putString(PASSWORD, mRequiresPasswordCB.isChecked() ? 
		        		mPasswordEditText.getText().toString() : "");
		        String numOfDownl = mNumberOfDownloadsET.getText().toString();
		        // Empty or non-numeric input falls back to 1 download.
		        int numOfDown = 1;
		        try {
		        	numOfDown = Integer.parseInt(numOfDownl);
		        }
		        catch (NumberFormatException nfe) {}
		        // -1 marks the download limit as unused when expiry by date is selected.
		        b.putInt(NUMBER_OF_DOWNLOADS, 
		        		mRadioGroup.getCheckedRadioButtonId() == R.id.numberOfDownloadsRadio ? numOfDown : -1);
		        long dateMillisec = 0;
		    	try {
			        dateMillisec = mRadioGroup.getCheckedRadioButtonId() != R.id.numberOfDownloadsRadio ? 
			        		mDateFormatter.parse(mExpirationDateET.getText().toString()).getTime() : -1;
					// Adds one day so the link stays valid through the whole chosen day, which
					// parses to local midnight; e.g. a date that parses to 0 becomes 86,400,000.
					dateMillisec = dateMillisec >= 0 ? dateMillisec + 24 * 60 * 60 * 1000 : dateMillisec;
				} catch (ParseException pe) {
					// An empty or unparsable date gives -1, the same as having no date limit.
					dateMillisec = -1;
				}
		        b.putLong(EXPIRATION_DATE, dateMillisec);
		        b.putBoolean(NOTIFY_ME, mNotifyMeCB.isChecked());

		        v.setEnabled(false);
		        mContentView.setEnabled(false);
		        mProgressBar.setVisibility(View.VISIBLE);
		        // An AsyncTask runs only once, so the disabled button keeps this from being called
		        // twice.
		        mCreateLinkTask.execute(b);
			}
        });
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Detach mCreateLinkTask from the activity
		mCreateLinkTask.link(null);
		
		return mCreateLinkTask;
	}

}
