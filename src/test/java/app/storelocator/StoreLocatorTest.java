package app.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store locator, from the "contacts" action: the shops near the customer, then a shop's route. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    /**
     * Shared by the class's tests; it is started once before them and closed after them.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void theContactsActionListsTheShopsNearTheCustomerAndOpensAShopsRoute() {
        MainActivity shell = AppStart.signedIn(backend).get();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.67);
        here.setLongitude(23.39);
        // Robolectric keeps this as the GPS provider's last fix and passes it to listeners; its
        // 42.67, 23.39 reappear below as the route's start.
        shadowOf(locations).simulateLocation(here);

        PageNavigator.navigate(shell, new SimpleActionItem("contacts", null));
        // With 300, AppStart.idle runs 30 rounds, each made of 50 ms of looper time and a 10 ms
        // sleep.
        AppStart.idle(300);
        StoreLocatorFragment locator = (StoreLocatorFragment) find(shell, StoreLocatorFragment.class);
        // The Maps SDK has no renderer here: the map that it would hand to the screen when ready stands in.
        locator.onMapReady(map());
        RecyclerView list = locator.requireView().findViewById(R.id.nearby_stores_list);
        assertTrue(AppStart.waitFor(() -> list.getAdapter() != null));
        // Nothing lays the list out in this test, and a RecyclerView binds no rows until it is
        // laid out; a 1080 by 1920 box makes the first rows exist for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The two Sofia shops (and the footer); the one nearest to the customer first.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView address = list.getChildAt(0).findViewById(R.id.storeAdressTextView);
        assertEquals("bul. Tsarigradsko shose 115\nSofia", address.getText().toString());
        list.getChildAt(0).performClick();
        AppStart.idle(300);
        ShopDetailFragment shop = (ShopDetailFragment) find(shell, ShopDetailFragment.class);
        shop.requireView().findViewById(R.id.pickup_direction_picker_button).performClick();

        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The start is the simulated fix and the destination is the shop's coordinates, each
        // written as latitude, comma, space, longitude.
        assertEquals("http://maps.google.com/maps?saddr=42.67, 23.39&daddr=42.6665, 23.3945", route.getData().toString());
    }

    /**
     * Returns the first fragment of the type among those the shell's support manager holds
     * directly; a miss fails with the list that was found.
     */
    private static Fragment find(MainActivity shell, Class<? extends Fragment> type) {
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + shell.getSupportFragmentManager().getFragments());
    }

    /** A map whose SDK side answers every call with nothing drawn (the factories that make its camera moves and icons too). */
    private static GoogleMap map() {
        // The factories get their blank delegates first, so the camera moves and icons that the
        // screen builds in onMapReady come from proxies rather than from the absent SDK.
        CameraUpdateFactory.zza(blank(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(blank(zzi.class));
        return new GoogleMap(blank(IGoogleMapDelegate.class));
    }

    /**
     * Any call on the proxy gives a default. equals and hashCode go by identity, and toString
     * gives the type's name. An interface result is another blank proxy, so chained calls meet no
     * null. A primitive result is its zero (0 for int, false for boolean), and void and class
     * results are null.
     */
    private static <T> T blank(Class<T> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            Class<?> answer = method.getReturnType();
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
                default:
                    break;
            }
            if (answer.isInterface()) {
                return blank(answer);
            }
            // A new one-element primitive array starts zeroed, so its element is the type's
            // default value.
            return answer.isPrimitive() && answer != void.class ? Array.get(Array.newInstance(answer, 1), 0) : null;
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
