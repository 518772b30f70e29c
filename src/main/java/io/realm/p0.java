/*
 * Accessor pairs for a translation settings record. It holds a long id, one sourceLanguage, a
 * single targetLanguage alongside a targetLanguages list, and a list of LabelTranslations.
 */
package io.realm;

import com.bellevan.app.models.LabelTranslations;
import com.bellevan.app.models.SourceLanguage;

public interface p0 {

    public long realmGet$id();
    public SourceLanguage realmGet$sourceLanguage();

    /**
     * targetLanguage and targetLanguages are separate columns, so the single value need not appear
     * in the list.
     */
    public SourceLanguage realmGet$targetLanguage();

    public RealmList<SourceLanguage> realmGet$targetLanguages();
    public RealmList<LabelTranslations> realmGet$labelTranslations();

    public void realmSet$id(long id);


    public void realmSet$sourceLanguage(SourceLanguage sourceLanguage);

    public void realmSet$targetLanguage(SourceLanguage targetLanguage);

    public void realmSet$targetLanguages(RealmList<SourceLanguage> languageList);

    public void realmSet$labelTranslations(RealmList<LabelTranslations> labelTranslationsList);

}
