/*
 * Drives the ordering screens through whole user paths under Robolectric. openTable and
 * pictureMenu walk from outlet choice and login to an open table's menu. The view helpers find
 * text in the live view tree and click the block that listens to it. asked, open and answer stand
 * in for the system when the menu starts a child screen for a result. Each test acts as a user,
 * then checks screen text, a toast, or the order the app stores as text under LocalOrder in the
 * Datas preferences. Steps must run in order: a child built with open must finish before answer
 * hands its result back, and settle lets posted work run between steps.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tw.com.rallenia.kchfbpad.ui.activity.CustomDetailDishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.CustomOptionActivity;
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Picture and waiter menus, dish detail, set meals, taste words, custom options, brand, language. */
public class MenuJobsTest extends JobTest {

    /** From the start to opening table A1 with two guests: origin, outlet, login, 開桌, table, 開桌. */
    protected void openTable(int outlet, String account, String password, String menuTag) {
        chooseOutlet(outlet);
        login(account, password);
        waitForScreen("MainPageFragment");
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        // The table plan fills in after loading, so each poll settles the looper and looks for a
        // visible text starting with A1 before it is clicked.
        waitUntil("tables", () -> { settle(); return find(activity.getWindow().getDecorView(), "A1") != null; });
        clickText("A1");
        waitForScreen("OpenTableFragment");
        type(R.id.et_male_count, "2");
        click(R.id.bt_save);
        // menuTag names the fragment the account lands on after opening: BrandIntroFragment for
        // the C accounts used here, WaiterMenuFragment for A001.
        waitForScreen(menuTag);
        settle();
    }

    /** The customer picture menu: past the brand pages with 開始點餐. */
    protected void pictureMenu(int outlet) {
        openTable(outlet, "C001", "0000", "BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("BigMenuFragment");
        settle();
    }

    /**
     * Advances the main looper's clock by 2.5 seconds and runs every task posted within that time,
     * so delayed posts such as page changes or list rebinding finish before the next check.
     */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /**
     * Depth-first search that returns the first visible TextView whose text starts with the
     * prefix; a view that is not VISIBLE hides its whole subtree. Because it matches a prefix,
     * find(root, "冰") stops at the first visible text beginning with 冰 in tree order, while a text
     * such as 去冰 never matches it.
     */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected void clickText(String text) {
        tap(activity.getWindow().getDecorView(), text);
        // idle runs what the click posted at once; callers that need delayed work call settle
        // after it.
        idle();
    }

    /** The text shown under root, or a failure naming what was missing. */
    protected static View shows(View root, String text) {
        View v = find(root, text);
        if (v != null) return v;
        // On a miss, the printed view tree goes into the error, so a failed test shows what was on
        // screen.
        StringBuilder out = new StringBuilder();
        AppLauncher.print(root, out);
        throw new AssertionError("no " + text + " in\n" + out);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    protected static View row(Activity a, String text) {
        // Climbs from the matched text until its parent is the RecyclerView, so the result is the
        // whole row and findViewById on it reaches that row's own buttons. The climb has no other
        // stop, so the text must lie inside a list, and only rows currently laid out are children.
        View v = shows(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the text where it listens: the text or the block around it. */
    protected static void tap(View root, String text) {
        // Climbs to the nearest view with a click listener, the way a touch on a label is handled
        // by its clickable row; performClick then runs that listener without any touch event.
        View v = shows(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The view with the id in the block around the text. */
    protected static View in(View root, String text, int id) {
        // Widens from the text to the first ancestor whose subtree holds the id, the smallest
        // block holding both. When several rows each have tv_up, in(root, "加起司", R.id.tv_up)
        // returns the tv_up in the same row as 加起司.
        View v = shows(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** The landscape picture menu, and the dish screen of the dish tapped on its first page. */
    protected IntentForResult landscapeDish(String name) {
        // C002 lands on the landscape MenuFragment rather than BigMenuFragment.
        openTable(0, "C002", "0000", "BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("MenuFragment");
        settle();
        // Only one next-page step is taken, so the dish must be on the first or second page.
        if (find(activity.getWindow().getDecorView(), name) == null) {
            click(R.id.iv_next_page);
            settle();
        }
        // Clicks the picture frame fl_pic in the dish's own block; asked then returns the request
        // the menu started.
        in(activity.getWindow().getDecorView(), name, R.id.fl_pic).performClick();
        return asked();
    }

    /** The waiter menu's kind 套餐, and the set screen that + on the set opens. */
    protected IntentForResult setMeal(String name) {
        // tv_up on a set row starts the set screen for a result instead of only counting, which is
        // why asked follows.
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        clickText("套餐");
        settle();
        row(activity, name).findViewById(R.id.tv_up).performClick();
        return asked();
    }

    protected static String text(View v, int id) {
        // A missing id gives a null view, and reading its text then throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Builds the screen the app asked for, as the system would. */
    protected <T extends Activity> T open(Class<T> type, IntentForResult asked) {
        // Fails fast if the app started a different screen than the test expects, before anything
        // is built.
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the app's own intent,
        // so its extras arrive as in a real launch; the 500 ms idle lets its first posted work
        // run.
        T a = Robolectric.buildActivity(type, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    protected IntentForResult asked() {
        // Idles first so a start posted by the click is recorded before the queue is read;
        // getNextStartedActivityForResult removes the entry, so each request can be taken only
        // once.
        idle();
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) fail("no screen started");
        return asked;
    }

    /** Hands the child screen's result back to the menu, as the system does when it closes. */
    protected void answer(IntentForResult asked, Activity child) {
        // The child must already have called finish; a refused send, such as a set with a group
        // unfilled, leaves it open and fails here.
        assertTrue(child.isFinishing());
        // receiveResult delivers the child's result code and intent to the menu activity for the
        // original request; settle then lets the menu update its badge and stored order.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected String localOrder() {
        // An empty string comes back when nothing is stored, so contains checks fail with a
        // message instead of throwing.
        return activity.getSharedPreferences("Datas", Context.MODE_PRIVATE).getString("LocalOrder", "");
    }

    @Test
    public void brandPagesThenStartOrdering() {
        openTable(0, "C001", "0000", "BrandIntroFragment");
        // rg_intro holds one radio button per brand page: two for outlet 0 in this data.
        assertEquals(2, ((RadioGroup) activity.findViewById(R.id.rg_intro)).getChildCount());
        click(R.id.bt_start);
        waitForScreen("BigMenuFragment");
    }

    @Test
    public void pictureMenuPortraitOrdersADish() {
        pictureMenu(0);
        String s = screenText();
        assertTrue(s, s.contains("主餐") && s.contains("菲力牛排"));
        shown("BigMenuFragment").getView().findViewById(R.id.tv_order).performClick();
        IntentForResult asked = asked();
        DishActivity dish = open(DishActivity.class, asked);
        in(dish.getWindow().getDecorView(), "加起司", R.id.tv_up).performClick();
        dish.findViewById(R.id.bt_send).performClick();
        answer(asked, dish);
        // After the answer, the stored order must hold the dish key M001|0 and the SELFPOSPNO
        // entry X001, the one raised with 加起司.
        assertTrue(localOrder(), localOrder().contains("M001|0") && localOrder().contains("\"SELFPOSPNO\":\"X001\""));
        assertEquals("1", text(shown("BigMenuFragment").getView(), R.id.tv_count));
    }

    @Test
    public void pictureMenuLandscapePagesBySixDishes() {
        openTable(0, "C002", "0000", "BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("MenuFragment");
        settle();
        // On the first page the previous-page button is refused with a toast and the page stays.
        click(R.id.iv_pre_page);
        assertEquals("已經是第一頁", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_next_page);
        settle();
        String s = screenText();
        assertTrue(s, s.contains("海鮮義大利麵"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void dishDetailWithOptionAndAddOn() {
        IntentForResult asked = landscapeDish("菲力牛排");
        DishActivity dish = open(DishActivity.class, asked);
        View root = dish.getWindow().getDecorView();
        // The add-on block shows its price as + 30; tapping 五分熟 picks that option before the send.
        assertEquals("+ 30", text(in(root, "加起司", R.id.tv_add_price), R.id.tv_add_price));
        in(root, "加起司", R.id.tv_up).performClick();
        tap(root, "五分熟");
        dish.findViewById(R.id.bt_send).performClick();
        answer(asked, dish);
        String order = localOrder();
        assertTrue(order, order.contains("M001|0") && order.contains("五分熟") && order.contains("\"SELFPOSPNO\":\"X001\""));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aDishWithoutOptionGroupsOpensItsScreen() {
        IntentForResult asked = landscapeDish("海鮮義大利麵");
        DishActivity dish = open(DishActivity.class, asked);
        // A dish with no option groups still opens DishActivity, and sending it with nothing
        // chosen stores M002|0.
        dish.findViewById(R.id.bt_send).performClick();
        answer(asked, dish);
        assertTrue(localOrder(), localOrder().contains("M002|0"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void optionPagesKeepAChoicePerPortion() {
        IntentForResult asked = landscapeDish("檸檬紅茶");
        DishActivity dish = open(DishActivity.class, asked);
        View root = dish.getWindow().getDecorView();
        // Raising to two portions gives the option pager two pages, shown as 1/2, one page per
        // portion.
        dish.findViewById(R.id.tv_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1/2", text(root, R.id.tv_option_page));
        dish.findViewById(R.id.tv_option_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(root, "去冰");
        dish.findViewById(R.id.bt_send).performClick();
        answer(asked, dish);
        String order = localOrder();
        // Only page 2 is set to 去冰; page 1 keeps 正常冰 untouched, and each choice is stored with its
        // page and seq.
        assertTrue(order, order.contains("{\"page\":1,\"seq\":1,\"value\":\"正常冰\"}") && order.contains("{\"page\":2,\"seq\":1,\"value\":\"去冰\"}"));
    }

    @Test
    public void waiterMenuPlusMinusAndBadge() {
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        View d001 = row(activity, "檸檬紅茶");
        d001.findViewById(R.id.tv_up).performClick();
        settle();
        // The row is looked up again after each settle, because the list may rebind after a count
        // change and an older reference may no longer be the shown row.
        d001 = row(activity, "檸檬紅茶");
        d001.findViewById(R.id.tv_up).performClick();
        settle();
        assertEquals("2", text(row(activity, "檸檬紅茶"), R.id.tv_count));
        // Two plus taps show 2 both in the row and in the total badge tv_total_count.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_total_count));
        row(activity, "檸檬紅茶").findViewById(R.id.tv_down).performClick();
        settle();
        assertEquals("1", text(row(activity, "檸檬紅茶"), R.id.tv_count));
        // Counts entries by splitting: one "pospNo":"D001" splits the text into two parts, and 2 -
        // 1 = 1, so exactly one D001 entry remains after plus, plus, minus.
        assertEquals(localOrder(), 1, localOrder().split("\"pospNo\":\"D001\"").length - 1);
    }

    @Test
    public void tasteWordsFromTheWaiterMenu() {
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        row(activity, "檸檬紅茶").findViewById(R.id.tv_up).performClick();
        settle();
        // bt_ko_we on the drink's row opens KoWeActivity for that drink.
        row(activity, "檸檬紅茶").findViewById(R.id.bt_ko_we).performClick();
        IntentForResult asked = asked();
        KoWeActivity koWe = open(KoWeActivity.class, asked); // opens on the drink's words
        tap(koWe.getWindow().getDecorView(), "去冰");
        // 送出 is clicked through find, not tap, so the matched text view itself must hold the
        // listener.
        find(koWe.getWindow().getDecorView(), "送出").performClick();
        answer(asked, koWe);
        assertTrue(localOrder(), localOrder().contains("\"remark\":\"去冰\""));
    }

    @Test
    public void setMealNeedsEveryGroupAndKeepsLimits() {
        IntentForResult asked = setMeal("商業午餐");
        DetailDishActivity set = open(DetailDishActivity.class, asked);
        set.findViewById(R.id.bt_detail_send).performClick();
        // Sending with no group chosen leaves the set screen open.
        assertFalse(set.isFinishing());
        row(set, "玉米濃湯").findViewById(R.id.tv_up).performClick();
        row(set, "蘑菇濃湯").findViewById(R.id.tv_up).performClick();
        // The second soup is over the group's limit and toasts; the order check below shows S001,
        // S101 and S103 stored but not S102.
        assertEquals("已超過可選數量", ShadowToast.getTextOfLatestToast());
        row(set, "紅茶").findViewById(R.id.tv_up).performClick();
        set.findViewById(R.id.bt_detail_send).performClick();
        answer(asked, set);
        String order = localOrder();
        assertTrue(order, order.contains("S001") && order.contains("S101") && order.contains("S103") && !order.contains("S102"));
    }

    @Test
    public void aRefusedPlusOnASetItemIsNotCounted() {
        IntentForResult asked = setMeal("商業午餐");
        DetailDishActivity set = open(DetailDishActivity.class, asked);
        row(set, "玉米濃湯").findViewById(R.id.tv_up).performClick();
        row(set, "玉米濃湯").findViewById(R.id.tv_up).performClick();
        // The second plus on the same soup is refused too; the set still closes after 紅茶, so the
        // refused tap left the soup count within the limit.
        assertEquals("已超過可選數量", ShadowToast.getTextOfLatestToast());
        row(set, "紅茶").findViewById(R.id.tv_up).performClick();
        set.findViewById(R.id.bt_detail_send).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void customOptionsPageOfASetItem() {
        IntentForResult asked = setMeal("商業午餐");
        DetailDishActivity set = open(DetailDishActivity.class, asked);
        View root = set.getWindow().getDecorView();
        in(root, "紅茶", R.id.tv_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The drink is picked before its bt_custom_option is used; the options screen is built by
        // hand because set, not the menu, started it.
        in(root, "紅茶", R.id.bt_custom_option).performClick();
        IntentForResult optionsAsked = shadowOf(set).getNextStartedActivityForResult();
        CustomOptionActivity options = Robolectric.buildActivity(CustomOptionActivity.class, optionsAsked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(options.getWindow().getDecorView(), "冰");
        options.findViewById(R.id.tv_confirm).performClick();
        Intent chosen = shadowOf(options).getResultIntent();
        // Choosing an option leaves the Remark extra empty.
        assertEquals("", chosen.getStringExtra("Remark"));
        // The result goes to set, which stays open; the soup is added afterwards to fill the other
        // group before sending.
        shadowOf(set).receiveResult(optionsAsked.intent, shadowOf(options).getResultCode(), chosen);
        in(root, "玉米濃湯", R.id.tv_up).performClick();
        set.findViewById(R.id.bt_detail_send).performClick();
        answer(asked, set);
        assertTrue(localOrder(), localOrder().contains("{\"page\":1,\"seq\":1,\"value\":\"冰\"}"));
    }

    @Test
    public void freeSetMealShowsThePriceDifference() {
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        // A long click on plus, unlike a click, starts CustomDetailDishActivity.
        row(activity, "菲力牛排").findViewById(R.id.tv_up).performLongClick();
        IntentForResult asked = asked();
        CustomDetailDishActivity set = open(CustomDetailDishActivity.class, asked);
        tap(set.getWindow().getDecorView(), "飲料");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(set.getWindow().getDecorView(), "檸檬紅茶");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String diff = text(set.getWindow().getDecorView(), R.id.tv_difference_price);
        // After 檸檬紅茶 is picked in 飲料, the difference field contains -600.
        assertTrue(diff, diff.contains("-600"));
        set.findViewById(R.id.bt_detail_send).performClick();
        answer(asked, set);
        assertTrue(localOrder(), localOrder().contains("\"pospNo2\":\"D001\""));
    }

    @Test
    public void languageSwitchRelabelsTheMenu() {
        pictureMenu(1);
        activity.findViewById(R.id.ll_language).performClick();
        settle();
        String s = screenText();
        // After ll_language, the category and dish names show in English.
        assertTrue(s, s.contains("Mains") && s.contains("Fillet Steak"));
    }

    @Test
    public void waiterTypesThePriceOfADish() {
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        clickText("主餐");
        settle();
        ((RecyclerView) row(activity, "菲力牛排").getParent()).scrollToPosition(3);
        settle();
        // Scrolling to position 3 first lays out the 時價海鮮 row, since row() only searches attached
        // children. Tapping its price opens a dialog whose view is an EditText, where 880 is typed
        // and stored as the dish's price.
        row(activity, "時價海鮮").findViewById(R.id.tv_price).performClick();
        AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(price).getView()).setText("880");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(localOrder(), localOrder().contains("\"pospNo\":\"M004\"") && localOrder().contains("\"price\":880"));
    }

    @Test
    public void setRowOfAKindOffersItsDishesAndAnItemTakesARemark() {
        IntentForResult asked = setMeal("下午茶套餐");
        DetailDishActivity set = open(DetailDishActivity.class, asked);
        // shows fails unless the set screen lists 檸檬紅茶 among its choices.
        shows(set.getWindow().getDecorView(), "檸檬紅茶");
        row(set, "美式咖啡").findViewById(R.id.tv_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Tapping the chosen item's name starts KoWeActivity for a remark, and its text is typed
        // straight into et_ko_we.
        tap(set.getWindow().getDecorView(), "美式咖啡");
        IntentForResult remarkAsked = shadowOf(set).getNextStartedActivityForResult();
        KoWeActivity koWe = Robolectric.buildActivity(KoWeActivity.class, remarkAsked.intent).setup().get();
        ((EditText) koWe.findViewById(R.id.et_ko_we)).setText("少冰");
        find(koWe.getWindow().getDecorView(), "送出").performClick();
        shadowOf(set).receiveResult(remarkAsked.intent, shadowOf(koWe).getResultCode(), shadowOf(koWe).getResultIntent());
        set.findViewById(R.id.bt_detail_send).performClick();
        answer(asked, set);
        assertTrue(localOrder(), localOrder().contains("\"pospNo2\":\"D002\"") && localOrder().contains("\"remark\":\"少冰\""));
    }

    @Test
    public void waiterMenuSwipeShowsThePicture() {
        openTable(0, "A001", "1234", "WaiterMenuFragment");
        View r = row(activity, "檸檬紅茶");
        RecyclerView list = (RecyclerView) r.getParent();
        // Builds a horizontal drag across the row: down at x=5, a move every 20 px with event time
        // t+x (x=100 at t+100 ms), and up at the list's right edge at t+2000 ms.
        long t = SystemClock.uptimeMillis();
        // getTop is relative to the list, the row's parent, so y is the row's vertical centre in
        // the list's own coordinates.
        float y = r.getTop() + r.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 20; x <= list.getWidth(); x += 20)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        settle();
        // The drag must leave a showing dialog that holds ivDishDetail.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ivDishDetail) != null);
    }

    @Test
    public void changeMenuModeSwitchesThePictureMenus() {
        openTable(0, "C003", "0000", "BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("BigMenuFragment");
        settle();
        // ll_change_menu_mode flips between the two picture menus; MenuFragment also requests
        // landscape.
        shown("BigMenuFragment").getView().findViewById(R.id.ll_change_menu_mode).performClick();
        waitForScreen("MenuFragment");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        settle();
        shown("MenuFragment").getView().findViewById(R.id.ll_change_menu_mode).performClick();
        waitForScreen("BigMenuFragment");
    }
}
