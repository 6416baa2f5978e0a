/*
 * Exposes a list of HotlineSubject entries; the field starts null rather than empty.
 */
package com.taltevo.rest.servicehotline;

import java.util.List;

public class GetHotlineSubjectResponse {

    private List<HotlineSubject> subjects;

    public List<HotlineSubject> getSubjects() {
        return subjects;
    }
}
