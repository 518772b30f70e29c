/*
 * Drives a step-by-step product picker over the loadout stored in preferences: the user chooses a
 * category, then a brand, then a product and a quantity, and each choice is turned into a priced
 * order item. initViews loads the loadout products and derives the distinct categories. Selecting
 * a category refills the shared brands list through loadBrandsForCategory, and selecting a brand
 * refills products through refreshProducts. Order items collect in orderItems and the static
 * selectedItems, and are posted as a sticky EventBus event on submit before navigating back. A
 * discount arrives from DiscountSelectFragment as a sticky Discount event, and the fragment
 * registers on the bus only when it opens that screen. The static company and selectedItems are
 * shared by every instance, so one of the factory methods must run before the fragment is shown.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milenow.app.R;
import com.bellevan.app.adapters.BrandAdapter;
import com.bellevan.app.adapters.BrandCarouselAdapter;
import com.bellevan.app.adapters.CategoryAdapter;
import com.bellevan.app.adapters.CategoryCarouselAdapter;
import com.bellevan.app.adapters.OrderItemAdapter;
import com.bellevan.app.adapters.ProductAdapter;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.listeners.BrandSelectListener;
import com.bellevan.app.listeners.CategorySelectListener;
import com.bellevan.app.listeners.ProductSelectListener;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.SpecialPrices;
import com.bellevan.app.models.User;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.shawnlin.preferencesmanager.PreferencesManager;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on its own cards and icons, and receives the selection callbacks of
 * CategoryAdapter, BrandAdapter and ProductAdapter, which get this fragment as their listener in
 * initViews.
 */
public class SelectProductFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CategorySelectListener, BrandSelectListener, ProductSelectListener {

    //region OTHERS DECLARATION
    private Typeface headingTypeface;
    private Typeface bodyTypeface;
    /**
     * Customer-specific prices, loaded in initViews. Lookups pass a Product to contains and
     * indexOf, so List semantics make a match depend on Product.equals returning true for a
     * SpecialPrices element.
     */
    private List<SpecialPrices> specialPrices;
    /**
     * Looked up in applyStyles rather than in initViews with the other views, and tinted there
     * with primaryColor.
     */
    private FloatingActionButton moveNextButton;
    //endregion

    //region STYLE DECLARATION
    private LinearLayout categoriesLayout;
    private LinearLayout brandLayout;
    private LinearLayout productLayout;
    private LinearLayout bottomLayout;
    private LinearLayout customerAssetLayout;
    private CardView barcodeCard;
    private CardView textCard;
    private CardView cameraCard;
    private CardView addItemCard;
    private CardView addFinalItemsCard;
    private CardView submitCard;
    private ScrollView productScroll;
    private TextView productTitle;
    private TextView categoryTitle;
    private TextView brandTitle;
    /**
     * Static, so it is shared across instances. onCreate fills it with the first company from the
     * database; when no company is found it keeps whatever value it already held. Price
     * visibility, colors, the loadout switch and hint settings all read it.
     */
    public static Company company;
    private TextView addText;
    private TextView scanText;
    private TextView orText;
    private TextView submitText;
    private TextView categoryLabel;
    private TextView brandLabel;
    private TextView productLabel;
    //endregion

    //region POSITION DECLARATION
    private int categoryIndex = 0;
    /**
     * Index into brands for the current brand; refreshProducts uses it, so it must be valid
     * whenever brands is not empty.
     */
    private int brandIndex = 0;
    /**
     * Index into products for the current product; selectProduct resets it, and addOrderItem and
     * onClick read the product at this index.
     */
    private int productIndex = 0;
    /**
     * Gates the category coverflow scroll listener: scrolling changes the category only after a
     * click or adapter pick has set this. onCreate resets it to false.
     */
    private boolean categorySelected = false;
    /**
     * Same gate as categorySelected, applied to the brand coverflow scroll listener.
     */
    private boolean brandSelected = false;
    private List<Category> allCategories;
    /**
     * Reset to an empty list in initViews and scanned by loadBrandsForCategory.
     */
    private List<Brand> allBrands;
    //endregion
    long availableLoadQty = 0;
    //region ADAPTERS DECLARATION
    private CategoryCarouselAdapter categoryCarouselAdapter;
    private BrandCarouselAdapter brandCarouselAdapter;
    private CategoryAdapter categoryAdapter;
    private BrandAdapter brandAdapter;
    private ProductAdapter productAdapter;
    private OrderItemAdapter orderItemAdapter;
    //endregion

    //region WIDGET DECLATION
    private ImageView discountIcon;
    private ImageView cameraIcon;
    private TextView quantityText;
    private TextView customerAssetsText;
    private TextView customerQuantityText;
    private TextView tvAssetsCount;
    private TextView itemCountText;
    private TextView itemAmountText;
    private EditText barcodeEdit;
    private FeatureCoverFlow categoryCoverFlow;
    private FeatureCoverFlow brandCoverFlow;
    /**
     * Quantity entry for the current product. validateQuantity, updateDiscount and the add card
     * read its value as a double.
     */
    private QuantityView quantityView;
    /**
     * Shows the computed discount amount. Editing is disabled in initViews, so only updateDiscount
     * writes to it.
     */
    private QuantityView discountQuantityView;
    private RecyclerView categoryList;
    private RecyclerView brandList;
    private RecyclerView productList;
    private RecyclerView orderList;
    //endregion

    //region QUANTITY DECLARATION
    private int selectedQuantity = 0;

    //endregion

    //region DATA COLLECTION DECLARATION
    private List<Product> products = new ArrayList<>();
    /**
     * Products of every item in the stored loadout. It is filled once in initViews and is the
     * source of categories, of fallback brands and of the preselected-product search.
     */
    private List<Product> loadoutProducts = new ArrayList<>();
    /**
     * Distinct categories of loadoutProducts, deduplicated by id. categoryIndex and the coverflow
     * positions index into it.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Translation labels for the current language, loaded in onCreate and passed to
     * AppUtils.translate and to the adapters.
     */
    private ArrayList<LanguageLabels> labels = new ArrayList<>();
    /**
     * Order items built on this screen. An item equal to an existing one replaces it in place; the
     * whole list is posted as a sticky event on submit.
     */
    private List<OrderItem> orderItems = new ArrayList<>();
    /**
     * Brands for the current category. initViews creates it once, and loadBrandsForCategory clears
     * and refills that same list object instead of replacing it.
     */
    private List<Brand> brands;
    /**
     * Product to preselect, read from the "product_id" argument; the async task locates it in
     * loadoutProducts and products.
     */
    private long productId;
    /**
     * Holds the "quantity" argument for a preselected product. It is also saved before the
     * discount screen opens so onEvent can restore it.
     */
    private long quantity;
    /**
     * Static list filled by the factory methods with a copy of the caller's items; each added
     * order item is appended. updateAssetCount reads it to subtract quantities already ordered.
     */
    static List<OrderItem> selectedItems;
    private long languageId = 0;
    private String language = "";

    /**
     * Price times the unquantised quantity, recomputed by updateDiscount; the fixed-amount policy
     * derives discountAmount from it.
     */
    private double lineTotal;
    /**
     * Amount subtracted from an order item's final price. updateDiscount sets it, and it is
     * cleared when the added product differs from discountProductId.
     */
    private double discountAmount;
    /** The discount chosen in DiscountSelectFragment for the current product; null for none. */
    private Discount discount;
    /**
     * Id of the product for which the discount screen was opened; adding any other product drops
     * the stored discount.
     */
    private long discountProductId;
    private long customerId;
    /**
     * Remaining customer assets, taken from the "AvlAssetCustQty" argument. updateAssetCount
     * lowers it by the quantities already in selectedItems, with a floor of 0.
     */
    private int availableAssetQty;
    /**
     * Copy of the asset quantity as it arrived in the arguments, kept before updateAssetCount
     * changes availableAssetQty.
     */
    private int initialAssetQty;
    //endregion

    //region PREFERENCE DECLARATION
    private AppPreferences preferences;
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_product_new;
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside categories, so callers must pass a
     * valid index.
     */
    private long categoryIdAt(int position) {
        return categories.get(position).getId();
    }

    /**
     * Keeps the first company only. A null or empty result leaves the static field untouched.
     */
    private void loadCompany() {

        List<Company> companyList = getDatabase().getCompanies();

        if (companyList != null && companyList.size() > 0) {
            company = companyList.get(0);
        }

    }

    /**
     * Appends without clearing, which is why initViews replaces loadoutProducts with a new list
     * before calling it. Nothing is added when no loadout is stored.
     */
    private void loadLoadoutProducts() {

        Loadout loadout = preferences.getLoadout();
        if (loadout != null) {
            Log.d("PreReq", "--------------------------LoadOut: loadout item " + loadout.getItems().size());
            for (int i = 0; i < loadout.getItems().size(); i++) {
                Product product = loadout.getItems().get(i).getProduct();

                loadoutProducts.add(product);
            }
        }

    }

    /**
     * Adds a candidate brand to brands when at least one loadout product has positive stock, that
     * brand's id and the given category id. For example, brand 4 with a product in category 7
     * holding stock 0 is skipped, while stock 2 adds it. The contains check keeps each brand once.
     */
    private void addBrandsWithStock(List<Brand> additionBrands, int categoryID) {

        for (int i = 0; i < additionBrands.size(); i++) {

            for(int j = 0; j< loadoutProducts.size() ; j++) {

                if (loadoutProducts.get(j).getInStock() > 0) {

                    if (loadoutProducts.get(j).getBrand().getId() == additionBrands.get(i).getId()
                            && loadoutProducts.get(j).getCategory().getId() == categoryID) {

                        if (!brands.contains(additionBrands.get(i)))
                            brands.add(additionBrands.get(i));
                    }

                }

            }

        }

    }

    /**
     * Uses a stock test of ">= 0", so out-of-stock products still contribute their category.
     * Products without a category are skipped. hasCategory dedupes by id after an int cast.
     */
    private void collectCategories() {

        for (int i = 0; i < loadoutProducts.size(); i++) {
            // Condition to categories in first step
            if (loadoutProducts.get(i).getInStock() >= 0 && loadoutProducts.get(i).getCategory() != null) {

                if (!hasCategory((int) loadoutProducts.get(i).getCategory().getId())) {
                    categories.add(loadoutProducts.get(i).getCategory());
                }

            }

        }

    }

    /**
     * Uses the stored language id unless the language is English or the id is 0 or -1; in those
     * cases labels for language id 2 are loaded. When no database is available, labels stays empty
     * after the clear.
     */
    private void loadLabels() {
        languageId = preferences.getLanguageId(getActivity());
        language = preferences.getLanguage(getActivity());
        if (labels != null)
            labels.clear();
        if (getDatabase() != null) {
            if (!language.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                labels = getDatabase().getLanguageLabels("9", languageId);
            } else {
                labels = getDatabase().getLanguageLabels("9", 2);
            }
        }


    }

    /**
     * Prices show only when both the company flag and the stored user's flag are true. A null
     * company means no prices.
     */
    private boolean shouldShowPrice() {
        if (company != null && company.getIsShowPrice()) {
            User user = PreferencesManager.getObject("user_pref", User.class);
            return user.getIsShowPrice();
        }
        return false;
    }

    /**
     * Calculates the total price of the list of {@link OrderItem}s.
     *
     * @return Total price of the list of {@link OrderItem}s
     */
    private double totalAmount(List<OrderItem> orderItems) {
        // Sums getTotalPrice, which addOrderItem and onClick set to quantity times unit price
        // before the discount. For example, 3 × 8 with a 4 discount counts as 24, not 20.
        double totalAmount = 0;
        for (int i = 0; i < orderItems.size(); i++) {
            totalAmount += orderItems.get(i).getTotalPrice();
        }
        return totalAmount;
    }

    /**
     * Calculates the total number of items in the list of {@link OrderItem}s.
     *
     * @return Total number of items in the list of {@link OrderItem}s
     */
    private int totalItemCount(List<OrderItem> orderItems) {
        // Adds up quantities rather than lines: two items of quantity 3 and 2 give 5.
        int totalItemCount = 0;
        for (int i = 0; i < orderItems.size(); i++) {
            totalItemCount += orderItems.get(i).getQuantity();
        }
        return totalItemCount;
    }

    /**
     * Checks run in order and stop at the first failure: a positive selectedQuantity (add path
     * only), a non-empty product list, the customer asset limit for gallon categories, and the
     * stock limit of the current product.
     */
    private boolean validateQuantity(boolean isAddQuantity) {
        try {

            if (isAddQuantity) {
                // selectedQuantity is set only by onProductSelected; the other checks read
                // quantityView instead.
                if (selectedQuantity <= 0) {
                    Toast.makeText(getActivity(), getString(R.string.error_enter_quantity), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (products.size() == 0) {
                Toast.makeText(getActivity(), "Select Product or Service to move next", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Matches categories whose name contains "Gallon", "Galon" or "Gln", case-sensitively.
            // Only these categories are limited by the customer's asset count.
            if (categories.get(categoryIndex).getName().contains("Gallon") ||
                    categories.get(categoryIndex).getName().contains("Galon") ||
                    categories.get(categoryIndex).getName().contains("Gln")) {

                if ((int) quantityView.getQuantity() > availableAssetQty) {

                    Toast.makeText(getActivity(), "Unsuccessful as allowed Asset Qty has exceeded", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            // availableLoadQty is the stock of the current product, set in selectProduct. For
            // example, with stock 5, a quantity of 6 shows the toast and returns false. The int
            // cast drops any fraction first.
            if ((int) quantityView.getQuantity() > availableLoadQty) {

                Toast.makeText(getActivity(), "Unsuccessful as Available Load Qty has exceeded", Toast.LENGTH_LONG).show();
                return false;

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates a new instance of {@link SelectProductFragment} with the given {@link Product}
     * and auto selected quantity.
     *
     * @param customerId    ID of the selected customer. Used to find special prices.
     * @param productId     ID of the selected {@link Product}
     * @param quantity      Quantity to add
     * @param showDiscounts If {@code true}, the discount button is shown to the user.
     * @param orderItems    Orders items added so far
     * @return New instance of {@link SelectProductFragment} with the given {@link Product}
     * and auto selected quantity.
     */
    public static SelectProductFragment newInstanceForProduct(long customerId, int availableAssetQtyCusomer,
                                                              long productId, long quantity,
                                                              boolean showDiscounts, List<OrderItem> orderItems) {
        // The orderItems argument must not be null, because addAll throws on null. The static
        // selectedItems is replaced, so an older instance sees the new list too.
        SelectProductFragment fragment = new SelectProductFragment();
        selectedItems = new ArrayList<>();
        selectedItems.addAll(orderItems);
        Bundle args = new Bundle();
        // The keys set here are read back in initViews; the "product_id" key is what sends
        // initViews down the preselected-product path.
        args.putLong("product_id", productId);
        args.putLong("quantity", quantity);
        args.putBoolean("show_discounts", showDiscounts);
        args.putLong("customer_id", customerId);
        args.putInt("AvlAssetCustQty", availableAssetQtyCusomer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of {@link SelectProductFragment}.
     *
     * @param customerId    ID of the selected customer. Used to find special prices.
     * @param showDiscounts If {@code true}, the discount button is shown to the user.
     * @param orderItems    Orders items added so far
     * @return New instance of {@link SelectProductFragment}
     */
    public static SelectProductFragment newInstance(long customerId, int availableAssetQtyCusomer,
                                                    boolean showDiscounts, List<OrderItem> orderItems) {
        // No "product_id" is stored, so initViews shows the category step first.
        SelectProductFragment fragment = new SelectProductFragment();
        selectedItems = new ArrayList<>();
        selectedItems.addAll(orderItems);
        Bundle args = new Bundle();
        args.putBoolean("show_discounts", showDiscounts);
        args.putLong("customer_id", customerId);
        args.putInt("AvlAssetCustQty", availableAssetQtyCusomer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a non-null company and at least one category and one brand; otherwise products stays
     * empty. A loadout flag of exactly 1 selects the loadout query, and any other value selects
     * the general product query.
     */
    private void refreshProducts() {
        products.clear();
        if (company.getIsLoadoutEnabled() == 1 && categories.size() > 0 && brands.size() > 0) {

            products.addAll(getDatabase().getLoadoutProducts(categories.get(categoryIndex).getId(),
                    brands.get(brandIndex).getId()));

        } else if (categories.size() > 0 && brands.size() > 0) {

            products.addAll(getDatabase().getProducts(categories.get(categoryIndex).getId(), brands.get(brandIndex).getId()));

        }
        // With no products, the shown stock is reset to 0 so validateQuantity rejects any
        // quantity.
        if (products.size() == 0) {
            availableLoadQty = 0;
            quantityText.setText("" + availableLoadQty);
        }

        // Resets productIndex to 0 and, when products exist, shows the first product's stock.
        selectProduct(0);

    }

    /**
     * Prices one line for the current product. With quantity 3, price 10, special price 8 and
     * discountAmount 4, total becomes 24 and final 20. Offline with 5% tax, the tax is 1.2 (taken
     * on the 24 total), so afterTax becomes 21.2. Online, afterTax stays 0.
     */
    private void addOrderItem(int quantityP) {
        try {

            OrderItem orderItem = new OrderItem(quantityP, products.get(productIndex));
            // A discount applies only to the product it was chosen for; any other product clears
            // it before it is copied into the item.
            if (products.get(productIndex).getId() != discountProductId) {
                discount = null;
                discountAmount = 0;
            }
            orderItem.setProduct(products.get(productIndex));

            double productPrice = orderItem.getProduct().getPrice();

            // A matching special price replaces the catalogue price for unit, total and final
            // values.
            if (specialPrices.contains(orderItem.getProduct())) {
                productPrice = specialPrices.get(specialPrices.indexOf(orderItem.getProduct())).getPrice();
            }

            orderItem.setTotalPrice(orderItem.getQuantity() * productPrice);

            orderItem.setFinalPrice(orderItem.getQuantity() * productPrice);

            orderItem.setUnitPrice(productPrice);

            orderItem.setDiscount(discount);
            orderItem.setDiscountAmount(discountAmount);
            orderItem.setFinalPrice(orderItem.getFinalPrice() - discountAmount);

            // Tax is stored only while offline, and is rounded through AppUtils.formatAmount
            // before it is added to the discounted final price.
            if (!NetworkMonitor.getInstance().isConnected()) {

                orderItem.setTax(products.get(productIndex).getTax());
                double taxValueT1 = orderItem.getTotalPrice() * products.get(productIndex).getTax() / 100;
                double taxValue = Double.parseDouble(AppUtils.formatAmount(taxValueT1));
                orderItem.setAfterTax(orderItem.getFinalPrice() + taxValue);

            } else {
                orderItem.setAfterTax(0.0);
            }


            // Relies on OrderItem.equals. A match is removed and the new item is put back at the
            // same position, so the list order stays stable; otherwise the item is appended.
            int extraPrice = orderItems.indexOf(orderItem);

            if (extraPrice > -1) {

                orderItems.remove(orderItem);

                orderItems.add(extraPrice, orderItem);

            } else {

                orderItems.add(orderItem);

            }

            // A new adapter is built on every add. The list stays hidden here, and only the
            // summary texts below change.
            orderItemAdapter = new OrderItemAdapter(getActivity(), orderItems, null, null, shouldShowPrice(), company, labels);

            orderList.setAdapter(orderItemAdapter);
            orderList.setVisibility(View.GONE);

            // Appended whether or not orderItems replaced an earlier entry, so selectedItems can
            // hold several entries for one product.
            selectedItems.add(orderItem);

            submitCard.setVisibility(View.VISIBLE);
            DecimalFormat formatter = new DecimalFormat("#.00");
            // Count and word are localized separately, for example "5 Items" after translation of
            // "Items".
            itemCountText.setText("" + AppUtils.localizeText(String.valueOf(totalItemCount(orderItems)), preferences.getLanguage(getActivity())) +" "+ AppUtils.translate("Items", labels));
            itemCountText.setTypeface(bodyTypeface);
            // Falls back to the "AED" code when the company has no currency set.
            String currency = "AED";
            if (company.getCompany_currency() != null) {
                currency = company.getCompany_currency().getCurrencyCode();
            }

            // "0.##" with English symbols drops trailing zeros: 24.0 prints as "24" and 24.5 as
            // "24.5", before localization.
            itemAmountText.setText(currency + " " + AppUtils.localizeText(new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(totalAmount(orderItems)), preferences.getLanguage(getActivity())));
            itemAmountText.setTypeface(headingTypeface);

            // Hides the submit card again when every quantity adds up to 0.
            if (totalItemCount(orderItems) == 0) {
                submitCard.setVisibility(View.GONE);
            }

        } catch (NumberFormatException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Needs a non-null color string, since length() is called on it. Color.parseColor throws
     * IllegalArgumentException for an unparseable value.
     */
    private void applyPrimaryCardColor(CardView cardView) {

        if (company != null && company.getColorPrimary().length() > 0) {


            cardView.setCardBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    private void applyPrimaryTextColor(TextView cardView) {

        if (company != null && company.getColorPrimary().length() > 0) {

            cardView.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    /**
     * Returns false only for a Water company, a gallon-named category, a gallon-named product and
     * a quantity above availableAssetQty. With 10 assets and quantity 3, it shows 7 but leaves
     * availableAssetQty unchanged. A quantity of 0 always passes, so callers use it just to toggle
     * the asset layout.
     */
    private boolean checkAssetQuantity(int quantity) {

        if (company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Water")) {

            if (categories.get(categoryIndex).getName().contains("Gallon") ||
                    categories.get(categoryIndex).getName().contains("Galon") ||
                    categories.get(categoryIndex).getName().contains("Gln")) {

                customerAssetLayout.setVisibility(View.VISIBLE);

                if (!products.get(productIndex).getName().contains("Gallon") &&
                        !products.get(productIndex).getName().contains("Galon") &&
                        !products.get(productIndex).getName().contains("Gln")) {


                    return true;

                } else if (quantity <= (long) availableAssetQty) {

                    // Shows the remaining count after this quantity without storing it; only
                    // updateAssetCount changes availableAssetQty.
                    tvAssetsCount.setText(AppUtils.translate(String.valueOf(availableAssetQty - quantity), labels));

                    return true;
                } else {

                    Toast.makeText(getActivity(), "Unsuccessful as allowed Asset Qty has exceeded", Toast.LENGTH_LONG).show();
                    return false;
                }

            } else {
                customerAssetLayout.setVisibility(View.GONE);
            }

        } else {
            customerAssetLayout.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * For the current gallon-named product, subtracts its quantity in selectedItems from
     * availableAssetQty, with a floor of 0. For example, 10 assets and an ordered 4 give 6. Each
     * match is computed from the unchanged field, so the last matching entry wins. The sentinel -1
     * means nothing matched and nothing is updated.
     */
    private void updateAssetCount() {
        int availableQty = -1;

        if (products.size() <= 0) {
            return;
        }

        Product newProduct = products.get(productIndex);
        long productID = newProduct.getId();

        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getProduct().getId() == productID) {

                    if (newProduct.getName().contains("Gallon") ||
                            newProduct.getName().contains("Galon") ||
                            newProduct.getName().contains("Gln")) {

                        if (availableAssetQty > (long) selectedItems.get(i).getQuantity()) {
                            availableQty = (int) (availableAssetQty - (long) selectedItems.get(i).getQuantity());
                        } else {
                            availableQty = 0;
                        }

                    }
                }
            }
        }

        if (availableQty != -1) {
            availableAssetQty = availableQty;
            tvAssetsCount.setText(AppUtils.translate(String.valueOf(availableQty), labels));
        }
    }

    private void applyStyles(View rootView) {
        // Fonts are loaded from the app's assets by file name, and createFromAsset throws if a
        // file is missing.
        headingTypeface = Typeface.createFromAsset(getResources().getAssets(), "FredokaOne-Regular.ttf");
        bodyTypeface = Typeface.createFromAsset(getResources().getAssets(), "DidactGothic-Regular.ttf");

        applyPrimaryCardColor(barcodeCard);
        applyPrimaryCardColor(submitCard);
        applyPrimaryCardColor(textCard);
        applyPrimaryCardColor(cameraCard);

        applyPrimaryTextColor(orText);
        applyPrimaryTextColor(brandLabel);
        applyPrimaryTextColor(categoryLabel);
        applyPrimaryTextColor(productLabel);

        // submitText is found here and not in initViews, so updateLabels relies on applyStyles
        // having run.
        submitText = (TextView) rootView.findViewById(R.id.tvSubmit);
        submitText.setTypeface(headingTypeface);

        moveNextButton = (FloatingActionButton) rootView.findViewById(R.id.img_move_next);
        moveNextButton.setColorFilter(primaryColor());
    }

    /**
     * Views are bound first, then arguments are read, data lists are rebuilt and filled, adapters
     * and listeners are wired, and styles are applied last. The argument-driven branch near the
     * end chooses between preselecting a product and starting at the category step.
     */
    @Override
    protected void initViews(View rootView, Bundle state) {

        // updateLabels in onResume replaces this title when labels are loaded.
        getActivity().setTitle(getString(R.string.title_select_product));


        addItemCard = (CardView) rootView.findViewById(R.id.cvAddItem);
        addFinalItemsCard = (CardView) rootView.findViewById(R.id.cvAddFinalItems);
        barcodeCard = (CardView) rootView.findViewById(R.id.cvBarcode);
        textCard = (CardView) rootView.findViewById(R.id.cvTxt);
        cameraCard = (CardView) rootView.findViewById(R.id.cvCamera);

        categoryTitle = (TextView) rootView.findViewById(R.id.tvCategory);
        brandTitle = (TextView) rootView.findViewById(R.id.tvBrand);
        productTitle = (TextView) rootView.findViewById(R.id.tvProduct);

        quantityView = (QuantityView) rootView.findViewById(R.id.sp_quantity);
        discountQuantityView = (QuantityView) rootView.findViewById(R.id.sp_discount);
        discountIcon = (ImageView) rootView.findViewById(R.id.discount_icon);
        quantityText = (TextView) rootView.findViewById(R.id.quantityTxt);
        tvAssetsCount = (TextView) rootView.findViewById(R.id.tvAssetsCount);
        customerAssetsText = (TextView) rootView.findViewById(R.id.tvCustomerAssets);
        customerQuantityText = (TextView) rootView.findViewById(R.id.quantityCustTxt);
        cameraIcon = (ImageView) rootView.findViewById(R.id.cameraImg);
        barcodeEdit = (EditText) rootView.findViewById(R.id.edt_barcode);
        orderList = (RecyclerView) rootView.findViewById(R.id.co_orders_list);
        productScroll = (ScrollView) rootView.findViewById(R.id.sv_product);
        itemCountText = (TextView) rootView.findViewById(R.id.tvItemCount);
        itemAmountText = (TextView) rootView.findViewById(R.id.tvItemAmount);
        submitCard = (CardView) rootView.findViewById(R.id.cvSubmit);
        submitCard.setOnClickListener(this);

        categoriesLayout = (LinearLayout) rootView.findViewById(R.id.ll_categories);
        brandLayout = (LinearLayout) rootView.findViewById(R.id.ll_brand);
        productLayout = (LinearLayout) rootView.findViewById(R.id.ll_product);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        customerAssetLayout = (LinearLayout) rootView.findViewById(R.id.customer_asset);

        categoryLabel = (TextView) rootView.findViewById(R.id.tvCategory);
        brandLabel = (TextView) rootView.findViewById(R.id.tvBrand);
        productLabel = (TextView) rootView.findViewById(R.id.tvProduct);

        addText = (TextView) rootView.findViewById(R.id.txt_add);
        scanText = (TextView) rootView.findViewById(R.id.txt_scan);
        orText = (TextView) rootView.findViewById(R.id.tvOr);

        orderList.setHasFixedSize(true);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setNestedScrollingEnabled(false);


        categoryList = (RecyclerView) rootView.findViewById(R.id.rv_category_list);
        brandList = (RecyclerView) rootView.findViewById(R.id.rv_brand_list);
        productList = (RecyclerView) rootView.findViewById(R.id.rv_product_list);

        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryList.setNestedScrollingEnabled(false);

        brandList.setHasFixedSize(true);
        brandList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        brandList.setNestedScrollingEnabled(false);

        productList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        productList.setNestedScrollingEnabled(false);

        addItemCard.setOnClickListener(this);
        addFinalItemsCard.setOnClickListener(this);
        discountIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);


        // if the discounts are not to be shown, hide the button
        if (getArguments() != null && getArguments().getBoolean("show_discounts", true)) {
            discountIcon.setVisibility(View.VISIBLE);
        } else {
            discountIcon.setVisibility(View.GONE);
        }

        // Without the argument customerId stays 0, which still passes the ">= 0" check below, so
        // special prices for id 0 are loaded.
        if (getArguments() != null && getArguments().containsKey("customer_id")) {
            customerId = getArguments().getLong("customer_id");
        }

        if (getArguments() != null && getArguments().containsKey("AvlAssetCustQty")) {
            // Both fields start from the argument; only availableAssetQty is lowered later by
            // updateAssetCount.
            availableAssetQty = getArguments().getInt("AvlAssetCustQty");
            initialAssetQty = availableAssetQty;
        }

        discountQuantityView.disableEditing();


        // Fresh lists are created before anything is loaded, so every adapter built below receives
        // these list objects.
        specialPrices = new ArrayList<>();
        allCategories = new ArrayList<>();
        allBrands = new ArrayList<>();
        categories = new ArrayList<>();
        brands = new ArrayList<>();
        products = new ArrayList<>();
        loadoutProducts = new ArrayList<>();


        // A negative customer id leaves specialPrices as an empty list, so every product uses its
        // own price.
        if (customerId >= 0) specialPrices = getDatabase().getSpecialPrices(customerId);

        /*
        Loadout related work
         */
        loadLoadoutProducts();

        // Depends on loadLoadoutProducts having run first, since categories come only from
        // loadoutProducts.
        collectCategories();


        Log.d("PreReq", "--------------------------Category: " + categories.size());
        Log.d("PreReq", "--------------------------Brand: " + brands.size());
        Log.d("PreReq", "--------------------------after Products: " + products.size());

        categoryCoverFlow = (FeatureCoverFlow) rootView.findViewById(R.id.cf_category);
        categoryCarouselAdapter = new CategoryCarouselAdapter(getActivity(), categories, company);
        categoryCoverFlow.setAdapter(categoryCarouselAdapter);

        // The initial position is 1 for two or more categories and size - 1 otherwise, which is 0
        // for one category and -1 for none.
        if (categories.size() > 1)
            categoryCoverFlow.setSeletedItemPosition(1);
        else
            categoryCoverFlow.setSeletedItemPosition(categories.size() - 1);

        // Greys every visible card and then tints the clicked one. Positions past the end are
        // mapped back: with 3 categories, position 3 maps to 0 and position 5 maps to 2. With one
        // category the index is forced to 0.
        categoryCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                for (int i = 0; i < adapterView.getChildCount(); i++) {

                    CardView cardView = (CardView) adapterView.getChildAt(i).findViewById(R.id.cvBorder);
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_grey));
                }

                CardView selectedCardView = (CardView) view.findViewById(R.id.cvBorder);
                applyPrimaryCardColor(selectedCardView);

                categorySelected = true;

                int categoryPosition = position;

                if (position == categories.size()) {
                    categoryPosition = position - categories.size();
                } else if (position > categories.size()) {
                    categoryPosition = categories.size() - 1;
                }

                if (categories.size() == 1) {
                    categoryIndex = 0;
                    selectCategory(0);
                } else {
                    categoryIndex = categoryPosition;
                    selectCategory(categoryPosition);
                }
            }

        });

        // Scrolls to position size; the click and scroll handlers map that position back to 0.
        if (categories.size() > 0) {
            categoryCoverFlow.scrollToPosition(categories.size());
        }

        // Ignored until categorySelected is set, so the scroll triggered by setup does not select
        // a category. Only position == size is remapped here, to 0; other positions are used
        // unchanged.
        categoryCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {
                if (categorySelected) {
                    if (position == categories.size()) {
                        position = position - categories.size();
                    }
                    categoryIndex = position;
                    selectCategory(position);
                }

            }

            @Override
            public void onScrolling() {

            }
        });


        brandCoverFlow = (FeatureCoverFlow) rootView.findViewById(R.id.cf_brand);
        brandCarouselAdapter = new BrandCarouselAdapter(getActivity(), brands, company);
        brandCoverFlow.setAdapter(brandCarouselAdapter);

        // Mirrors the category click handler, using brands: position size maps to 0, larger
        // positions map to the last brand, and a single brand is forced to 0.
        brandCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                for (int i = 0; i < adapterView.getChildCount(); i++) {

                    CardView cardView = (CardView) adapterView.getChildAt(i).findViewById(R.id.cvBorder);
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_grey));
                }

                CardView selectedCardView = (CardView) view.findViewById(R.id.cvBorder);
                applyPrimaryCardColor(selectedCardView);

                brandSelected = true;
                int brandPostion = position;

                if (position == brands.size()) {
                    brandPostion = position - brands.size();
                } else if (position > brands.size()) {
                    brandPostion = brands.size() - 1;
                }

                if (brands.size() == 1) {
                    selectBrand(0);
                } else {
                    selectBrand(brandPostion);
                }
            }

        });

        if (brands.size() > 0) {
            brandCoverFlow.scrollToPosition(brands.size());
        }

        // Gated by brandSelected; position == size maps to 0 before selectBrand runs.
        brandCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {
                if (brandSelected) {
                    if (position == brands.size()) {
                        position = position - brands.size();
                    }
                    selectBrand(position);
                }

            }

            @Override
            public void onScrolling() {

            }
        });

        // The initial position is 1 for exactly one brand and size - 1 otherwise.
        if (brands.size() == 1) {
            brandCoverFlow.setSeletedItemPosition(1);
        } else {
            brandCoverFlow.setSeletedItemPosition(brands.size() - 1);
        }

        // The list adapters take this fragment as their selection listener, and they call back
        // onCategorySelected, onBrandSelected and onProductSelected.
        categoryAdapter = new CategoryAdapter(categories, company, this);
        categoryList.setAdapter(categoryAdapter);

        brandAdapter = new BrandAdapter(brands, company, this);
        brandList.setAdapter(brandAdapter);

        productAdapter = new ProductAdapter(getActivity(), products, company, this, labels);
        productList.setAdapter(productAdapter);

        checkProductsAvailable();

        customerQuantityText.setText(String.valueOf(availableAssetQty));
        // Shows the argument count first; updateAssetCount then lowers it if the current product
        // is already in selectedItems.
        tvAssetsCount.setText(AppUtils.localizeText(String.valueOf(availableAssetQty), preferences.getLanguage(getActivity())));
        updateAssetCount();

        // The preselected-product path hands the work to LoadSelectedProductTask, which restores
        // the category, brand, product and quantity.
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getLong("product_id");
            quantity = getArguments().getLong("quantity");

            LoadSelectedProductTask loadSelectedProductTask = new LoadSelectedProductTask();
            loadSelectedProductTask.execute();

        } else {
            categoriesLayout.setVisibility(View.VISIBLE);
            brandLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            // Brands is empty at this step, so refreshProducts leaves products empty and sets the
            // shown stock to 0.
            refreshProducts();
            Toast.makeText(getActivity(), AppUtils.translate("Please select category to move next.", labels), Toast.LENGTH_LONG).show();
        }

        // Reacts only while the quantity is within stock and a discount is held. For example, with
        // a discount maximum of 10, entering 12 shows an error and sets the quantity back to 10;
        // otherwise the discount is recomputed.
        quantityView.setOnChangeListener(new QuantityView.OnChangeListener() {
            @Override
            public void onChange(double quantity) {

                if (availableLoadQty >= quantity) {

                    if (discount != null) {

                        if (quantity <= discount.getMaxQuantity()) {
                            updateDiscount();
                        } else {

                            Toast.makeText(getActivity(), getString(R.string.error_max_quantity), Toast.LENGTH_LONG).show();
                            quantityView.setQuantity(discount.getMaxQuantity());
                        }
                    }
                }
            }
        });

        // Runs last because it colors cards and finds views bound above.
        applyStyles(rootView);
    }


    /**
     * doInBackground only searches the in-memory lists. onPostExecute runs on the main thread and
     * does the database-backed brand and product loading plus all view updates. Positions not
     * found stay 0, so a missing product falls back to the first category and brand.
     */
    private class LoadSelectedProductTask extends AsyncTask<Void, Void, Void> {
        private int brandPosition;
        private int categoryPosition;

        private int productPosition;
        private long brandId;

        @Override
        protected Void doInBackground(Void... voids) {

            for (int i = 0; i < loadoutProducts.size(); i++) {

                Product product = loadoutProducts.get(i);
                if (product.getId() == productId) {

                    // This is an index into loadoutProducts. onPostExecute overwrites it with the
                    // index in products.
                    productPosition = i;
                    brandId = product.getBrand().getId();

                    for (int j = 0; j < categories.size(); j++) {
                        if (categories.get(j).getId() == product.getCategory().getId()) {
                            categoryPosition = j;
                            break;
                        }
                    }

                    // The position found here is replaced in onPostExecute once brands have been
                    // loaded for the category.
                    for (int j = 0; j < brands.size(); j++) {
                        if (brands.get(j).getId() == product.getBrand().getId()) {
                            brandPosition = j;
                            break;
                        }
                    }

                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // categoryIndex is set before loading brands so that refreshProducts uses this
            // category.
            categoryIndex = categoryPosition;
            if (categories.size() > 0) {
                loadBrandsForCategory(categoryIdAt(categoryIndex));
                for (int j = 0; j < brands.size(); j++) {
                    if (brands.get(j).getId() == brandId) {
                        brandPosition = j;
                        break;
                    }
                }
            }
            brandIndex = brandPosition;
            refreshProducts();

            productPosition = 0;
            // Without a break the last matching index wins, and 0 is used when the product is not
            // in the refreshed list.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getId() == productId) {
                    productPosition = i;

                }
            }

            productIndex = productPosition;

            // Restores the quantity passed in the arguments.
            quantityView.setQuantity(quantity);

            categoryAdapter.setSelectedCategory(categoryIndex);
            categoryAdapter.notifyDataSetChanged();

            brandAdapter.setSelectedBrand(brandIndex);
            brandAdapter.notifyDataSetChanged();

            productAdapter.setSelectedProduct(productIndex);
            productAdapter.notifyDataSetChanged();

            refreshSelections();
            // Runs after refreshSelections so the stock shown matches the restored productIndex
            // rather than the 0 set by refreshProducts.
            selectProduct(productIndex);
        }
    }

    /**
     * Sets the index before the size check, so callers must pass a valid position whenever
     * products is not empty. The stock of that product becomes the limit used by validateQuantity.
     */
    private void selectProduct(int position) {

        productIndex = position;

        if (products.size() > 0) {
            availableLoadQty = products.get(position).getInStock();
            quantityText.setText("" + availableLoadQty);

            if (products.get(position).getName().contains("Gallon") ||
                    products.get(position).getName().contains("Galon") ||
                    products.get(position).getName().contains("Gln")) {

            }
        }
    }

    private void checkProductsAvailable() {

        if (products.size() <= 0) {

            Toast.makeText(getActivity(), "Products not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs a non-null discount once a product exists. Policy 2 takes amount per unit, policy 1 a
     * percentage, and policy 3 one unit's price. With price 10, quantity 3 and amount 2, policy 2
     * gives 30 - 24 = 6, policy 1 gives 0.6, and policy 3 gives 10. Below the discount minimum the
     * amount is 0.
     */
    private void updateDiscount() {
        Product product = null;

        if (products.size() > 0 && products.size() > productIndex) {
            product = products.get(productIndex);
        }

        // With no current product the discount state is cleared and the display shows 0.
        if (product == null) {
            discountAmount = 0.0;
            discount = null;
            discountQuantityView.setQuantity(0.0);
            return;
        }


        double quantity = quantityView.getQuantity();

        double productPrice = product.getPrice();
        if (specialPrices.contains(product))
            productPrice = specialPrices.get(specialPrices.indexOf(product)).getPrice();

        lineTotal = productPrice * quantity;

        if (quantity >= discount.getMinQuantity()) {

            // Only the discounted quantity is capped at the maximum; lineTotal keeps the full
            // quantity.
            if (quantity > discount.getMaxQuantity()) {
                quantity = discount.getMaxQuantity();
            }

            if (discount.getPolicy().getId() == 2L) { // Fixed
                double total = (quantity * productPrice) - (discount.getAmount() * quantity);
                discountAmount = lineTotal - total;
            } else if (discount.getPolicy().getId() == 1L) { // Percentage
                discountAmount = (discount.getAmount() * (quantity * productPrice)) / 100;
            } else if (discount.getPolicy().getId() == 3L) { // Buy & Get

                if ((quantityView.getQuantity() >= discount.getMinQuantity())) {
                    discountAmount = productPrice;
                }
            }
        } else {
            discountAmount = 0;
        }

        // The display is updated half a second later through a Handler on the calling thread's
        // looper; pricing reads discountAmount directly, not this view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                discountQuantityView.setQuantity(discountAmount);
            }
        }, 500);
    }

    /**
     * With no products, the product step is hidden. Otherwise the product and bottom steps are
     * shown, the adapter's shared highlight is cleared, the asset layout is toggled, and the
     * scroll view moves to the bottom.
     */
    private void selectBrand(int position) {
        brandIndex = position;

        refreshProducts();
        if (products.size() == 0) {
            productLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Product found.", Toast.LENGTH_SHORT).show();
        } else {
            // The second refresh runs the same query again and resets productIndex to 0.
            refreshProducts();
            checkAssetQuantity(0);
            productLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // Static, so -1 clears the highlighted product for every ProductAdapter.
            ProductAdapter.selectedPosition = -1;
            productAdapter.notifyDataSetChanged();

            checkProductsAvailable();


            // Posted so that fullScroll runs after the new views have been laid out.
            productScroll.post(new Runnable() {
                public void run() {
                    productScroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Linear scan with the id compared against each category's long id; the int parameter comes
     * from a cast in collectCategories.
     */
    private boolean hasCategory(int id) {

        boolean isCatIn = false;

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) {
                isCatIn = true;
            }
        }

        return isCatIn;
    }

    /**
     * Calls {@code loadBrandsForCategory} given the index of the category and reloads the products.
     * It also resets the selected brand of the adapter (no brand is selected).
     *
     * @param position Position of the given category in the adapter.
     */
    private void selectCategory(int position) {
        // Refills brands for this category; categoryIndex is updated only in the branch below,
        // when brands exist.
        loadBrandsForCategory(categoryIdAt(position));
        if (brands.size() > 0) {
            brandIndex = 0;

            // Must be set before refreshProducts, which reads categories at this index.
            categoryIndex = position;
            refreshProducts();
            brandLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
            BrandAdapter.selectedPosition = -1;

            // A single brand skips the brand step and shows the products of that brand straight
            // away.
            if (brands.size() == 1) {

                brandCarouselAdapter = new BrandCarouselAdapter(getActivity(), brands, company);
                brandCoverFlow.setAdapter(brandCarouselAdapter);

                if (products.size() == 0) {
                    Toast.makeText(getActivity(), "No Product found.", Toast.LENGTH_SHORT).show();
                } else {
                    brandLayout.setVisibility(View.GONE);
                    brandIndex = 0;
                    refreshProducts();
                    checkAssetQuantity(0);
                    productLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);

                    ProductAdapter.selectedPosition = -1;
                    productAdapter.notifyDataSetChanged();

                    checkProductsAvailable();
                }

            } else if (brands.size() > 1) {
                // With several brands, the user has to pick one before any product is shown.
                brandLayout.setVisibility(View.VISIBLE);

                brandCarouselAdapter = new BrandCarouselAdapter(getActivity(), brands, company);
                brandCoverFlow.setAdapter(brandCarouselAdapter);
                Toast.makeText(getActivity(), "Please select brand to move next.", Toast.LENGTH_SHORT).show();
            }

        } else {
            brandLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Product found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends to brands for the category with this id: each brand in its brand list is added when
     * the database returns at least one loadout product for that category and brand pair. contains
     * keeps each brand once.
     */
    private void collectBrandsForCategory(int categoryId) {
        for (int i = 0; i < categories.size(); i++) {

            // Condition to brands in second step

            Category category = categories.get(i);

            if (category.getId() == categoryId) {

                if (category.getListBrands() != null && category.getListBrands().size() > 0) {

                    for (int j = 0; j < category.getListBrands().size(); j++) {

                        Brand brand = category.getListBrands().get(j);

                        List<Product> listProducts = new ArrayList<>();
                        listProducts.addAll(getDatabase().getLoadoutProducts(category.getId(), brand.getId()));
                        if (listProducts.size() > 0) {

                            if (!brands.contains(brand))
                                brands.add(brand);
                        }

                    }

                }

            }

        }
    }

    /**
     * First tries the category's own brand list through collectBrandsForCategory. When that yields
     * nothing, it falls back to the distinct brands of loadout products, filtered by stock and
     * category in addBrandsWithStock. Exceptions are logged, and brands may then be partly filled.
     */
    private void loadBrandsForCategory(long categoryId) {
        try {

            if (brands != null) {
                brands.clear();
            }

            List<Brand> demoBrands = new ArrayList<>();

            for (int i = 0; i < allBrands.size(); i++) {

                for (int j = 0; j < allBrands.get(i).getListCategory().size(); j++) {
                    if (categoryId == allBrands.get(i).getListCategory().get(j).getId()) {
                        if (!demoBrands.contains(allBrands.get(i))) {

                            demoBrands.add(allBrands.get(i));
                        }
                    }
                }
            }

            collectBrandsForCategory((int) categoryId);

            if (brands.size() == 0) {
                List<Brand> loadoutBrands = new ArrayList<>();
                // Deduplicates by id rather than by equals, so two Brand objects with the same id
                // count once.
                List<Long> brandIds = new ArrayList<>();
                for (int i = 0; i < loadoutProducts.size(); i++) {
                    Brand brand = loadoutProducts.get(i).getBrand();
                    if (brand != null && !brandIds.contains(brand.getId())) {
                        brandIds.add(brand.getId());
                        loadoutBrands.add(brand);
                    }
                }
                addBrandsWithStock(loadoutBrands, (int) categoryId);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns the company's primary color when one is set, and a fixed fallback color otherwise.
     * An unparseable company color makes parseColor throw.
     */
    public int primaryColor() {
        int primaryColor = Color.parseColor("#7E57C2");

        if (company != null && company.getColorPrimary().length() > 0) {
            primaryColor = Color.parseColor(company.getColorPrimary());
        }

        return primaryColor;
    }


    /**
     * Scrolls each list so its current index is visible, after the adapters have been told about
     * the new selection.
     */
    public void refreshSelections() {

        categoryList.scrollToPosition(categoryIndex);
        brandList.scrollToPosition(brandIndex);
        productList.scrollToPosition(productIndex);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }

    /**
     * Request code sent with the scanner intent and matched in onActivityResult.
     */
    private static final int REQUEST_BARCODE_SCAN = 101;


    private void openBarcodeScanner() {

        startActivityForResult(new Intent(getActivity(), BarCodeScannerActivity.class), REQUEST_BARCODE_SCAN);
    }

    /**
     * Translates the visible texts when labels are loaded; otherwise it falls back to the resource
     * title. It runs in onResume, so submitText must already be bound.
     */
    private void updateLabels() {
        if (labels != null && labels.size() > 0) {
            getActivity().setTitle(AppUtils.translate("Add Product", labels));
            barcodeEdit.setHint(AppUtils.translate("Add product bar code", labels));
            categoryLabel.setText(AppUtils.translate("Category", labels));
            brandLabel.setText(AppUtils.translate("Brand", labels));
            productLabel.setText(AppUtils.translate("Product", labels));
            addText.setText(AppUtils.translate("Add", labels));
            scanText.setText(AppUtils.translate("Scan", labels));
            orText.setText(AppUtils.translate("OR", labels));
            submitText.setText(AppUtils.translate("Place Order", labels));
            customerAssetsText.setText(AppUtils.translate("Avl. Cus's Assets", labels));
        } else {
            getActivity().setTitle(getString(R.string.title_select_product));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful result for the scanner request is examined.
        if (requestCode == REQUEST_BARCODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {

                try {

                    if (data.hasExtra("scanned_data")) {
                        String result = data.getStringExtra("scanned_data");
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }


            }
        }
    }

    /**
     * Dispatches on the clicked view: the add card, the discount icon, the camera icon, the
     * final-add card and the submit card, which is matched by reference.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cvAddItem) {
            // Needs selectedQuantity above 0, a value that only onProductSelected sets. The line
            // quantity below comes from quantityView instead.
            if (!validateQuantity(true)) {
                return;
            }


            // The cast to long drops any fraction: a quantity of 2.7 becomes 2.
            OrderItem orderItem = new OrderItem((long) quantityView.getQuantity(), products.get(productIndex));
            if (products.get(productIndex).getId() != discountProductId) {
                discount = null;
                discountAmount = 0;
            }
            orderItem.setProduct(products.get(productIndex));

            double productPrice = orderItem.getProduct().getPrice();

            if (specialPrices.contains(orderItem.getProduct())) {
                productPrice = specialPrices.get(specialPrices.indexOf(orderItem.getProduct())).getPrice();
            }

            orderItem.setTotalPrice(orderItem.getQuantity() * productPrice);

            orderItem.setFinalPrice(orderItem.getQuantity() * productPrice);

            orderItem.setUnitPrice(productPrice);

            orderItem.setDiscount(discount);
            orderItem.setDiscountAmount(discountAmount);
            orderItem.setFinalPrice(orderItem.getFinalPrice() - discountAmount);

            if (!NetworkMonitor.getInstance().isConnected()) {

                orderItem.setTax(products.get(productIndex).getTax());
                double taxValueT1 = orderItem.getTotalPrice() * products.get(productIndex).getTax() / 100;
                double taxValue = Double.parseDouble(AppUtils.formatAmount(taxValueT1));
                orderItem.setAfterTax(orderItem.getFinalPrice() + taxValue);
            } else {
                orderItem.setAfterTax(0.0);
            }


            // Same replace-in-place rule as addOrderItem, which keeps one line for items that
            // OrderItem.equals treats as equal.
            int extraPrice = orderItems.indexOf(orderItem);

            if (extraPrice > -1) {

                orderItems.remove(orderItem);
                orderItems.add(extraPrice, orderItem);
            } else {

                orderItems.add(orderItem);
            }

            orderItemAdapter = new OrderItemAdapter(getActivity(), orderItems, null, null, shouldShowPrice(), company, labels);

            orderList.setAdapter(orderItemAdapter);

            selectedItems.add(orderItem);

            addFinalItemsCard.setVisibility(View.VISIBLE);

            productScroll.post(new Runnable() {
                public void run() {
                    productScroll.fullScroll(View.FOCUS_DOWN);
                }
            });


        } else if (view.getId() == R.id.discount_icon) {
            // Passing false skips the zero-quantity check but still checks products, assets and
            // stock.
            if (!validateQuantity(false)) {
                return;
            }

            // Registration happens only here, so onEvent is delivered just after the discount
            // screen has been opened.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Quantity and product id are saved because onEvent restores the quantity, and the
            // discount applies only to this product.
            quantity = (long) quantityView.getQuantity();
            Product product = products.get(productIndex);

            discountProductId = product.getId();
            getHostActivity().replaceFragment(DiscountSelectFragment.newInstance(product.getId()), true, true);

        } else if (view.getId() == R.id.cameraImg) {

            // In hint mode a tap shows a hint instead of acting. Otherwise the scanner opens only
            // once camera permission is granted.
            if (preferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(cameraIcon, AppUtils.translate("Scan", labels));
            } else {

                if (PermissionHelper.checkCameraPermission(this)) {
                    getHostActivity().setActionListener(null);
                    openBarcodeScanner();
                }
            }

        } else if (view.getId() == R.id.cvAddFinalItems) {

            if (preferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(addFinalItemsCard, AppUtils.translate("Add Items", labels));
            } else {

                // Disabling the card stops further clicks from posting orderItems again while the
                // back navigation runs. The sticky post lets a subscriber that registers later
                // still receive the list.
                addFinalItemsCard.setEnabled(false);
                EventBus.getDefault().postSticky(orderItems);
                getHostActivity().onBackPressed();
            }

        } else if (view == submitCard) {

            if (preferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(submitCard, AppUtils.translate("Add Product", labels));
            } else {

                // Same sequence as the final-add card: disable, post orderItems as a sticky event,
                // then go back.
                submitCard.setEnabled(false);
                EventBus.getDefault().postSticky(orderItems);
                getHostActivity().onBackPressed();
            }

        }

    }

    /**
     * The flag also arms the coverflow scroll listener. categoryIndex changes only if the category
     * has brands.
     */
    @Override
    public void onCategorySelected(Category category, int position) {
        categorySelected = true;
        selectCategory(position);
    }

    /**
     * Also arms the brand coverflow scroll listener.
     */
    @Override
    public void onBrandSelected(Brand brand, int position) {
        brandSelected = true;
        selectBrand(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


        // The company is loaded first because the options menu and initViews read it. The
        // preferences object has to exist before loadLabels, which reads the language from it.
        loadCompany();
        categorySelected = false;
        brandSelected = false;
        preferences = new AppPreferences(getActivity());
        loadLabels();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears before inflating so the hint item appears once.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // When the company turns hints off, the hint item is hidden and the stored setting is
        // forced off, so the click handlers act instead of showing hints.
        if (company != null && company.getIs_hint_enable() != 1) {
            menu.findItem(R.id.action_hint).setVisible(false);
            preferences.setHintEnabled(getActivity(), false);
        }

        if (getActivity() != null) {

            if (!preferences.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }

    }

    /**
     * Takes one discount only: it unregisters right away and removes the sticky event so it is not
     * delivered again. It then restores the quantity saved before the discount screen opened and
     * recomputes discountAmount.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Discount discount) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.discount = discount;
        EventBus.getDefault().removeStickyEvent(discount);
        quantityView.setQuantity(quantity);
        updateDiscount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the stored hint setting and swaps the icon to match.
        if (item.getItemId() == R.id.action_hint) {
            if (!preferences.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                preferences.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                preferences.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are applied on every resume, which also resets the title when coming back from
        // another screen.
        updateLabels();
    }

    @Override
    public void onDestroy() {
        // Unregisters if the discount screen never sent a Discount back.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives the product and quantity picked in ProductAdapter. It updates the index and stock,
     * then adds the line through addOrderItem when checkAssetQuantity passes, which is the only
     * check on this path.
     */
    @Override
    public void onProductSelected(Product product, final int position, int quantity) {
        productIndex = position;
        selectProduct(position);

        this.selectedQuantity = quantity;
        if (checkAssetQuantity(quantity)) {
            addOrderItem(selectedQuantity);
        }

    }
}
