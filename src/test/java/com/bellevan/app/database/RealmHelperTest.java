/*
 * Checks that RealmHelper stores and queries Realm records under Robolectric. Records are built
 * from JSON with Gson or through setters, then written either with the helper's own save methods
 * or directly with store. Each test then reads them back through helper queries and asserts how
 * they are filtered, updated, counted or deleted.
 */
package com.bellevan.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.dto.AttachmentDTO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {
    private final RealmHelper helper = new RealmHelper();
    private final Gson gson = new Gson();

    /**
     * Writes every given object in a single transaction with copyToRealmOrUpdate, so an object
     * whose primary key is already stored replaces that record instead of failing. The instance
     * taken from getDefaultInstance is closed afterwards to balance Realm's per-instance reference
     * count.
     */
    private void store(RealmModel... objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (RealmModel object : objects) {
                r.copyToRealmOrUpdate(object);
            }
        });
        realm.close();
    }

    /**
     * Goes through Gson so the fields are set by the model's serialized JSON names. The screen and
     * text are spliced into the JSON unescaped, so they must not contain quotes or backslashes.
     */
    private LanguageLabels label(String screen, long language, String text) {
        return gson.fromJson("{\"screen_id\":\"" + screen + "\",\"language_id\":" + language
                + ",\"label\":\"Save\",\"value\":\"" + text + "\"}", LanguageLabels.class);
    }

    @Test
    public void languageLabelsAreFilteredByScreenAndLanguage() {
        // Only the second label has both screen 47 and language 3. The first differs in language
        // and the third in both, so a query that filtered on just one field would return more than
        // one row.
        store(label("47", 2, "Save"), label("47", 3, "حفظ"), label("12", 2, "Keep"));
        List<LanguageLabels> labels = helper.getLanguageLabels("47", 3);
        assertEquals(1, labels.size());
        assertEquals("حفظ", labels.get(0).getValue());
    }

    @Test
    public void companyKeepsItsColoursAndGateways() {
        Company company = gson.fromJson("{\"colorPrimary\":\"#FF8800\",\"buttonsBackgroundColour\":\"#112233\","
                + "\"gateway\":[{\"gateway_name\":\"PayTabs\",\"profile_id\":\"77\"},{\"gateway_name\":\"Cash\"}]}",
                Company.class);
        // The list read back is saved again, so one company must remain and its nested gateways
        // must survive a second save.
        helper.saveCompanies(Arrays.asList(company));
        helper.saveCompanies(helper.getCompanies());

        List<Company> companies = helper.getCompanies();
        assertEquals(1, companies.size());
        assertEquals("#FF8800", companies.get(0).getColorPrimary());
        assertEquals("#112233", companies.get(0).getButtonsBackgroundColour());
        assertEquals(2, companies.get(0).getGateway().size());
        // Gateways keep their JSON order: the first one carries profile_id 77, and the second has
        // none.
        assertEquals("77", companies.get(0).getGateway().get(0).getProfile_id());
    }

    @Test
    public void orderDeletedByIdIsGone() {
        helper.saveOrder(gson.fromJson("{\"id\":5}", Order.class));
        helper.saveOrder(gson.fromJson("{\"id\":6}", Order.class));
        // Deleting id 5 must leave exactly the other order, id 6.
        helper.deleteOrder(5);
        assertEquals(1, helper.getOrders().size());
        assertEquals(6, helper.getOrders().get(0).getId());
    }

    @Test
    public void loadoutIdFollowsTheAcceptedLoadout() {
        // A loadout with is_accepted 0 counts as the latest one but not as the current one: the id
        // reads 0 and getLoadout returns null.
        helper.saveLoadout(gson.fromJson("{\"id\":31,\"is_accepted\":0}", Loadout.class));
        assertEquals(0, helper.getLoadoutId());
        assertNull(helper.getLoadout());
        assertEquals(31, helper.getLatestLoadout().getId());

        // The same id 31 is saved again with is_accepted 1, after which it becomes the loadout
        // whose id is reported.
        helper.saveLoadout(gson.fromJson("{\"id\":31,\"is_accepted\":1}", Loadout.class));
        assertEquals(31, helper.getLoadoutId());
        assertEquals(1, helper.getAcceptedLoadoutCount());
    }

    @Test
    public void attachmentsAreFoundByModuleAndKey() {
        AttachmentDTO mine = new AttachmentDTO();
        mine.setType("Customer");
        mine.setKey("5_12");
        mine.setLocalPath("/a.jpg");
        AttachmentDTO other = new AttachmentDTO();
        other.setType("Customer");
        other.setKey("5_13");
        other.setLocalPath("/b.jpg");
        // Both attachments share the type Customer and differ only in key, so the lookup below
        // must match on both fields.
        store(mine, other);

        List<AttachmentDTO> found = helper.getAttachments("Customer", "5_12");
        assertEquals(1, found.size());
        assertEquals("/a.jpg", found.get(0).getLocalPath());
        // The record returned by the query is deleted, so the same query must then come back
        // empty.
        helper.deleteAttachment(found.get(0));
        assertTrue(helper.getAttachments("Customer", "5_12").isEmpty());
    }
}
