package com.taltevo.android.oa.punch;

import com.taltevo.officeauto.rest.approval.ExceptionRequestDTO;

import java.util.List;

/**
 * Values the attendance screens hand to each other.
 */
public class PunchConstants {

    /** The requests the application list screen shows, set just before it is opened. */
    public static List<ExceptionRequestDTO> EXCEPTION_REQUEST_DTO_LIST;
}
