/*
 * ILEvent subtype naming check-in commands for submission forms, baselines, members, top PIV and
 * release levels. Its long constructor packs six strings into positional parameters, and the other
 * constructors pass their arguments through.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

public class WSCheckInEvent extends ILEvent 
{
	public final static String SET_SUBMISSIONFORM_INFO = "setSubmissionFormInfo";
	public final static String SET_SUBMISSIONFORM_FLAGS = "setSubmissionFormFlags";
	public final static String SET_BASELINE_INFO = "setBaselineInfo";
	public final static String SET_BASELINE_FLAGS = "setBaselineFlags";
	public final static String SET_OVERWRITE_BASELINE = "setOverwriteBL";
	public final static String ADD_PIV_TO_MEMBERS = "addPIVToMembers";
	public final static String RMV_PIV_FROM_MEMBERS = "rmvFromMembers";
	public final static String SET_OPTIONAL_MEMBERS = "setOptionalMembers";
	public final static String CLEAR_OPTIONAL_MEMBERS = "clearOptionalMembers";
	public final static String SET_TOP_PIV = "setTopPIV";
	public final static String CLEAR_TOP_PIV = "clearTopPIV";
	public final static String SET_BL_RELEASE_LEVEL = "setBLReleaseLevel";	
	public final static String SYNC_BLNAMES_RLEVELS = "syncBLNamesRlevels";	
	public final static String DO_BLCHKBOX_STATE_CHANGED = "doBLChkboxStateChanged";
	/**
	 * Delegates with a new six-slot array, then fills m_strParams by position: 0 prefix, 1 info
	 * description, 2 user comment, 3 suffix, 4 last-baseline flag, 5 last release-level flag.
	 * Readers of this event must use these indices.
	 */
	public WSCheckInEvent(String command, String prefix, String infoDesc,
		String userComment, String suffix, String useLastBaseLineFlag,
		String useLastRelLevelFlag, Object src) 
	{
		this(command,new String[6], src);
		m_strParams[0] = prefix;
		m_strParams[1] = infoDesc;
		m_strParams[2] = userComment;
		m_strParams[3] = suffix;
		m_strParams[4] = useLastBaseLineFlag;
		m_strParams[5] = useLastRelLevelFlag;
	}
	public WSCheckInEvent(String command, Object[] cmdArgs, Object src) 
	{
		super(command, cmdArgs, src);
	}
	public WSCheckInEvent(String command, Object src) 
	{
		super(command, src);
	}
};
