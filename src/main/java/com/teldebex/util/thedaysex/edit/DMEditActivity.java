/*
 * Holds the intent extra keys, and -1 as the value meaning no id to modify.
 */
package com.teldebex.util.thedaysex.edit;

public class DMEditActivity {
	public static final String INTENT_EXTRA_MODIFY_ID 	= "modifyID"; 
	public static final String INTENT_EXTRA_IS_LOOP_DAY 	= "isLoopDay";
	public static final int INVALID_MODIFY_ID = -1;
}
