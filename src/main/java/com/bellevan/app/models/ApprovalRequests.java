package com.bellevan.app.models;

import java.util.List;

/**
 * The requests waiting for approval, as the server lists them.
 */
public class ApprovalRequests {

    private List<SubmitRequest> outgoings;

    public List<SubmitRequest> getOutgoings() { return outgoings; }
}
