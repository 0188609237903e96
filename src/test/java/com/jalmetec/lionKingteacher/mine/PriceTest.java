/*
 * Drives the price screens against the stub server. Each test seeds a min/max limit row and the
 * signed-in user's price row, opens one activity, acts on its views, then reads the same row map
 * back to see what was saved. The overview screen loads both prices and the limits and passes them
 * as string extras to the trial-price and standard-price editors. The editors check typed values
 * against those extras before saving. Tests that build an editor directly supply the extras
 * through limits(Class, String).
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.mine.MineSetAuditionPriceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineSetPriceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MinesetStandardPriceActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** My trial-lesson and standard prices. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest extends MineTestBase {
    /**
     * The row map returned by the server insert; later assertions read saved values from it
     * without another query.
     */
    private Map<String, Object> prices;

    @Before
    public void limits() {
        // The limits are 10 and 100. Every limit check below uses this pair, whether it reaches an
        // editor through the overview screen or through limits(Class, String).
        server.insert("price_limits", StubServer.map("minpirce", "10", "maxpirce", "100"));
        prices = server.insert("prices", StubServer.map("userID", String.valueOf(userId), "audition_price", "20", "price", "50"));
    }

    private MineSetPriceActivity open() {
        MineSetPriceActivity a = Robolectric.buildActivity(MineSetPriceActivity.class).setup().get();
        // Prices arrive asynchronously, so opening waits for the standard price label. It uses
        // startsWith because the label has text after the number, as the trial-price label shows
        // with its appended suffix string.
        TestSupport.waitFor(() -> text(a, R.id.tv_standard_price).startsWith("50"));
        return a;
    }

    @Test
    public void showsMyPricesAndOpensTheTrialAndStandardPriceScreens() {
        MineSetPriceActivity a = open();
        assertEquals("20" + app.getString(R.string.mine_percent_minute), text(a, R.id.tv_audition_price));
        a.findViewById(R.id.tv_set_audition_price).performClick();
        Intent next = waitStarted(a);
        assertEquals(MineSetAuditionPriceActivity.class.getName(), next.getComponent().getClassName());
        // The trial editor receives the current price and both limits as strings. The server's
        // minpirce and maxpirce values become stringMinPrice and stringMaxPrice.
        assertEquals("20", next.getStringExtra("price"));
        assertEquals("10", next.getStringExtra("stringMinPrice"));
        assertEquals("100", next.getStringExtra("stringMaxPrice"));
        a.findViewById(R.id.tv_set_standard_price).performClick();
        next = waitStarted(a);
        assertEquals(MinesetStandardPriceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("price"));
    }

    /**
     * Builds the intent the overview would send, with the given price and the fixed limits 10 and
     * 100, so an editor can be tested without going through the overview.
     */
    private static Intent limits(Class<?> c, String price) {
        return new Intent().setClassName("com.jalmetec.lionKingteacher", c.getName()).putExtra("price", price)
                .putExtra("stringMinPrice", "10").putExtra("stringMaxPrice", "100");
    }

    @Test
    public void trialPriceMustStayWithinTheLimits() {
        MineSetAuditionPriceActivity a = Robolectric.buildActivity(MineSetAuditionPriceActivity.class,
                limits(MineSetAuditionPriceActivity.class, "20")).setup().get();
        // 5 is below the minimum of 10, so confirming is refused with a toast.
        type(a, R.id.et_set_audition_price, "5");
        a.findViewById(R.id.tv_set_audition_price_sure).performClick();
        assertEquals(app.getString(R.string.price_have_to_higher), ShadowToast.getTextOfLatestToast());
        // The field keeps two decimals: 12.555 is cut to 12.55 as it is typed. 12.55 lies inside
        // 10 to 100, so confirming saves it and closes the editor.
        type(a, R.id.et_set_audition_price, "12.555");
        assertEquals("12.55", text(a, R.id.et_set_audition_price));
        a.findViewById(R.id.tv_set_audition_price_sure).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("12.55", prices.get("audition_price"));
    }

    @Test
    public void standardPriceOfADotAloneIsRefused() {
        MinesetStandardPriceActivity a = Robolectric.buildActivity(MinesetStandardPriceActivity.class,
                limits(MinesetStandardPriceActivity.class, "50")).setup().get();
        // A lone dot is refused with the same toast as a too-low price, and the stored 50 is left
        // as it was.
        type(a, R.id.et_set_standard_price, ".");
        a.findViewById(R.id.tv_set_standard_price_sure).performClick();
        assertEquals(app.getString(R.string.price_have_to_higher), ShadowToast.getTextOfLatestToast());
        assertEquals("50", prices.get("price"));
    }

    @Test
    public void standardPriceWithoutLimitsIsRefused() {
        // This intent carries the price but neither limit extra. 80 would pass with limits 10 to
        // 100, yet without them the editor refuses it.
        MinesetStandardPriceActivity a = Robolectric.buildActivity(MinesetStandardPriceActivity.class,
                new Intent().setClassName("com.jalmetec.lionKingteacher", MinesetStandardPriceActivity.class.getName())
                        .putExtra("price", "50")).setup().get();
        type(a, R.id.et_set_standard_price, "80");
        a.findViewById(R.id.tv_set_standard_price_sure).performClick();
        assertEquals(app.getString(R.string.price_have_to_higher), ShadowToast.getTextOfLatestToast());
        assertEquals("50", prices.get("price"));
    }

    @Test
    public void standardPriceIsSaved() {
        MinesetStandardPriceActivity a = Robolectric.buildActivity(MinesetStandardPriceActivity.class,
                limits(MinesetStandardPriceActivity.class, "50")).setup().get();
        // An empty field is refused first, before the valid value is tried.
        type(a, R.id.et_set_standard_price, "");
        a.findViewById(R.id.tv_set_standard_price_sure).performClick();
        assertEquals(app.getString(R.string.price_have_to_higher), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_set_standard_price, "80");
        a.findViewById(R.id.tv_set_standard_price_sure).performClick();
        TestSupport.waitFor(a::isFinishing);
        // The saved standard price comes back with two decimals, 80 becoming 80.00. The user still
        // has a single price row, so saving updates the row rather than adding one.
        assertEquals("80.00", prices.get("price"));
        assertTrue(server.find("prices", "userID", String.valueOf(userId)).size() == 1);
    }
}
