/*
 * Shows a pop-up screen with Backup and Restore buttons and a message naming the backup file path.
 * A click on Backup creates BackupDB, which asks for confirmation. A click on Restore creates
 * BackupDBRestore, which restores at once with no prompt. Leaving through the back key returns
 * RESULT_OK and fades the screen out.
 */
package com.teldebex.util.thedaysex.data.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.ui.TheDaysButton;

public class BackupPOPActivity extends Activity implements TheDaysButton.OnTheDaysButtonListener {
	private TheDaysButton btnBackup;
	private TheDaysButton btnRestore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_backuppop);
		
		SizedListActivity.COMPUTE_SIZE_RATE(this);
		int btnH = SizedListActivity.TO_INT_SIZE(80);
		// Each button is twice as wide as it is tall.
		int btnW = btnH * 2;
		
		BText btext = BText.makeBText();
		
		btnBackup = new TheDaysButton(this, this, btext, "Backup", btnW, btnH, 0xFF6CA099, 0xFFEEEEEE);
		LinearLayout p = (LinearLayout)findViewById(R.id.backupButtonPane);
		p.addView(btnBackup);
		
		btnRestore = new TheDaysButton(this, this, btext, "Restore", btnW, btnH, 0xFFBE4A5B, 0xFFEEEEEE);
		p = (LinearLayout)findViewById(R.id.restoreButtonPane);
		p.addView(btnRestore);
		
		TextView msg = (TextView)findViewById(R.id.msg);
		msg.setTextColor(0x99000000);
		// The file path is set in bold red between the two message strings.
		msg.setText(Html.fromHtml(getString(R.string.db_backup_msg1) + "<br/><b><font color='#cb402b'>" + BackupDB.BACKUP_DIR + "/" + BackupDB.BACKUP_FILENAME + " </font></b>" + getString(R.string.db_backup_msg2)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) closeMe();
		
		// Every key is consumed, not only back, so no other key reaches the default handling.
		return true;
	}
	
	public void closeMe() {
		setResult(RESULT_OK, new Intent());
		finish();
		
		// This runs after finish so that the closing animation is replaced with a fade-out.
		overridePendingTransition(0, R.anim.fade_out);
	}
	
	/**
	 * OnTheDaysButtonListener implementation
	 */
	public void click(TheDaysButton sender) {
		if(sender == btnBackup) {
			new BackupDB(this);
		} else if(sender == btnRestore) {
			new BackupDBRestore(this);
		}
	}
	
	/**
	 * OnTheDaysButtonListener implementation
	 */
	public void down(TheDaysButton sender) {
		
	}
}
