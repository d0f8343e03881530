package com.dalredor.Library;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Asks the benefits service to email the signed-in member's proof of coverage. The task stays
 * current until its completion block has run, so a screen recreated meanwhile can register a
 * new block for it.
 */
public class EmailTask extends AsyncTask<Void, Void, Void> {

	private static EmailTask currentTask = null;

	private String emailAddress = null;
	private Block<EmailTask> block = null;
	private Error error = null;

	public static void execute(String emailAddress, Block<EmailTask> block) {

		EmailTask task = new EmailTask();
		task.emailAddress = emailAddress;
		task.block = block;

		currentTask = task;
		task.execute();
	}

	public static EmailTask getCurrentTask() {

		return currentTask;
	}

	public static void registerNewCompletionBlock(Block<EmailTask> block) {

		if (currentTask != null) {

			currentTask.block = block;
		}
	}

	public static void cancelCurrentCompletionBlock() {

		if (currentTask != null) {

			currentTask.block = null;
		}
	}

	// Null when the email was sent.
	public Error getError() {

		return error;
	}

	public String getEmailAddress() {

		return emailAddress;
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			if (!DataManager.emailProofOfCoverage(emailAddress)) {

				error = new Error("The proof of coverage was not sent to " + emailAddress);
			}
		} catch (Exception e) {

			Log.d(getClass().getName(), e.toString());
			error = new Error(e.toString());
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {

		if (block != null) {

			block.onComplete(this);
		}

		if (currentTask == this) {

			currentTask = null;
		}
	}
}
