package io.realm;

import com.bellevan.app.models.AdminRating;
import com.bellevan.app.models.OrderRating;

/**
 * Accessor pairs of a stored RatingAndReviews: two overall ratings and the lists of OrderRating and AdminRating.
 */
public interface com_bellevan_app_models_RatingAndReviewsRealmProxyInterface {

    public String realmGet$admin_overall_rating();
    public RealmList<AdminRating> realmGet$admin_ratings();
    public RealmList<OrderRating> realmGet$order_ratings();
    public String realmGet$overall_rating();

    public void realmSet$admin_overall_rating(String value);
    public void realmSet$admin_ratings(RealmList<AdminRating> value);
    public void realmSet$order_ratings(RealmList<OrderRating> value);
    public void realmSet$overall_rating(String value);
}
