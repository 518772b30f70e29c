package com.bellevan.app.models;

import java.util.List;

/**
 * The day-end sums under one payment term.
 */
public class TermWiseItems {

    private String term_name;
    private List<TermWiseTerms> terms;

    public String getTerm_name() { return term_name; }
    public List<TermWiseTerms> getTerms() { return terms; }
}
