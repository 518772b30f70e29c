/*
 * Holds a rating summary in Realm: an overall rating and an admin overall rating, each as text,
 * with the lists of order ratings and admin ratings behind them. The public getters read through
 * realmGet$, and the versions here return the fields directly.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_RatingAndReviewsRealmProxyInterface;

/**
 * The driver's overall ratings with the order ratings and admin ratings behind them.
 */
public class RatingAndReviews extends RealmObject
        implements com_bellevan_app_models_RatingAndReviewsRealmProxyInterface {

    /**
     * Both overall ratings are Strings, so callers parse them before comparing or averaging;
     * nothing here computes them from the lists.
     */
    private String admin_overall_rating;
    /**
     * The lists start null and stay null until realmSet$ supplies one, so getAdmin_ratings and
     * getOrder_ratings can return null on an object that was never filled.
     */
    private RealmList<AdminRating> admin_ratings;
    private RealmList<OrderRating> order_ratings;
    private String overall_rating;

    public RatingAndReviews() {
    }

    public String getAdmin_overall_rating() { return realmGet$admin_overall_rating(); }
    public RealmList<AdminRating> getAdmin_ratings() { return realmGet$admin_ratings(); }
    public RealmList<OrderRating> getOrder_ratings() { return realmGet$order_ratings(); }
    public String getOverall_rating() { return realmGet$overall_rating(); }

    @Override public String realmGet$admin_overall_rating() { return admin_overall_rating; }
    @Override public void realmSet$admin_overall_rating(String value) { admin_overall_rating = value; }
    @Override public RealmList<AdminRating> realmGet$admin_ratings() { return admin_ratings; }
    @Override public void realmSet$admin_ratings(RealmList<AdminRating> value) { admin_ratings = value; }
    @Override public RealmList<OrderRating> realmGet$order_ratings() { return order_ratings; }
    @Override public void realmSet$order_ratings(RealmList<OrderRating> value) { order_ratings = value; }
    @Override public String realmGet$overall_rating() { return overall_rating; }
    @Override public void realmSet$overall_rating(String value) { overall_rating = value; }
}
