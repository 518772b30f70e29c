package com.bellevan.app.models;

import java.util.List;

/**
 * The driver's requests as the server lists them: those waiting for approval and those decided.
 */
public class ApprovalRequests {

    private List<SubmitRequest> incomings;
    private List<SubmitRequest> outgoings;

    public List<SubmitRequest> getIncomings() { return incomings; }
    public List<SubmitRequest> getOutgoings() { return outgoings; }
}
