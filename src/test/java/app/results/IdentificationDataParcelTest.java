/*
 * Round-trips an IdentificationData through a Parcel and reads it back with CREATOR, checking
 * field by field. Parcel reads are positional, so a field written or read out of order shifts
 * every field after it. The second test puts the four result models into one Intent as extras, the
 * way a result is returned. It checks that the intent reports no file descriptors, repeating this
 * for 16 new intents.
 */
package app.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Parcel;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.test.core.app.ApplicationProvider;

import app.signing.PrefsManager;
import com.jalnevel.lib.utils.IdentificationTypes;

/**
 * The identification result crosses from the identification screen to its caller as a parcel,
 * whose fields are read back in the order they were written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentificationDataParcelTest {

    @Test
    public void identificationResultSurvivesTheParcel() {
        // The application start opens the SDK's preferences, where the secret video travels.
        PrefsManager.init(ApplicationProvider.getApplicationContext());
        IdentificationData data = new IdentificationData();
        data.setStatus(IdentificationTypes.SdkStatus.OK);
        data.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.SUCCESS);
        data.setFirstName("Иван");
        data.setLastNameLatin("PETROV");
        data.setDocumentNumber("642345678");
        data.setDocumentType(IdentificationTypes.DocumentType.PASSPORT);
        data.setSex(IdentificationTypes.SexType.SexTypeFemale);
        data.setDateOfBirth(315532800000L);
        data.setDocumentCountryCode3("BGR");
        data.setFirstNameSource(app.signing.DataSourceTypes.DataSource.SourceDataFromMRZ);
        // Only the length of the picture is compared after the round trip, not its bytes.
        data.setUserPicture(new byte[]{1, 2, 3});
        data.setOneIdentificationUnsuccessReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED);

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds to the start; the read would otherwise begin at the end of the written data.
        parcel.setDataPosition(0);
        // CREATOR reads in its own order, which must match writeToParcel's order for the values
        // below to line up.
        IdentificationData read = IdentificationData.CREATOR.createFromParcel(parcel);

        assertEquals(IdentificationTypes.SdkStatus.OK, read.getStatus());
        assertEquals(IdentificationTypes.SupervisionStatus.SUCCESS, read.getOnetimeIdentificationStatus());
        assertEquals("Иван", read.getFirstName());
        assertEquals("PETROV", read.getLastNameLatin());
        assertEquals("642345678", read.getDocumentNumber());
        assertEquals(IdentificationTypes.DocumentType.PASSPORT, read.getDocumentType());
        assertEquals(IdentificationTypes.SexType.SexTypeFemale, read.getSex());
        assertEquals(315532800000L, read.getDateOfBirth());
        assertEquals("BGR", read.getDocumentCountryCode3());
        assertEquals(3, read.getUserPicture().length);
        // Written after the field sources, so it comes back right only if the sources did too.
        assertEquals(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED,
                read.getOneIdentificationUnsuccessReason());
    }

    @Test
    public void resultsInAnIntentCarryNoFileDescriptors() {
        // The activity manager refuses a result intent that claims file descriptors.
        for (int i = 0; i < 16; i++) {
            // Each model is default-constructed, so the check covers the fields these models hold
            // when nothing is set.
            Intent intent = new Intent()
                    .putExtra("IDENTIFICATION_RESULT", new IdentificationData())
                    .putExtra("OPEN_SINGLE_DOCUMENT_RESULT", new UserDecisionResponse())
                    .putExtra("OPEN_GROUP_DOCUMENTS_RESULT", new UserDecisionRequest())
                    .putExtra("EMPTY_RESULT", new EmptyModel());
            // hasFileDescriptors looks through the extras, so any one of the four models holding a
            // descriptor would make this true.
            assertFalse(intent.hasFileDescriptors());
        }
    }
}
