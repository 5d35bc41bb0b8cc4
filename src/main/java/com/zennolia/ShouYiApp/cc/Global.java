/*
 * Holds app-wide state in the single instance returned by getInstance, so screens can share login
 * status, the user JSON, the session id, assorted flags and strings, and references to live
 * activities. setUserObject with a non-null object marks the user as logged in, caches
 * "confirmState2" and sets Const.LOGIN_STATE to 1, and logOut reverses those steps. getSessionId
 * fills an empty id first by calling the loading activity and then from the file written by
 * setSessionId. Several Handler pairs link screens: a "do" method binds a handler to one activity,
 * and the matching "send" method posts message 0, which that handler turns into a call on the
 * activity.
 */
package com.zennolia.ShouYiApp.cc;

import android.os.Handler;
import android.os.Message;

import com.zennolia.ShouYiApp.activity.invest.BrandInvestActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustInvestListActivity;
import com.zennolia.ShouYiApp.activity.user.AttentionOtherActivity;
import com.zennolia.ShouYiApp.activity.user.MessageActivity;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.activity.user.MyInvestActivity;
import com.zennolia.ShouYiApp.activity.user.NoPayAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.PersonRegisterActivity;
import com.zennolia.ShouYiApp.v2.base.BaseApplication;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CollectionActivity;
import com.zennolia.ShouYiApp.v2.util.TDevice;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import org.json.JSONObject;

public class Global extends BaseApplication {

	/**
	 * Becomes true through setLogin or a non-null setUserObject, and is cleared by logOut.
	 */
	private boolean isLogin = false;
	/**
	 * An empty string means not yet loaded; getConfirm_state then fills it from the user object.
	 */
	public String confirm_state ="";
	private Global()
	{
	}
	public boolean isLogin()
	{
		return isLogin;
	}
	/**
	 * Lazy read: while the cached value is empty, each call reads "confirmState2" from the current
	 * user object again, so a value set by setConfirm_state is returned as is.
	 */
	public String getConfirm_state() {
		if(confirm_state.equals(""))
			confirm_state = XmlUtils.GetJosnString(this.getUserObject(), "confirmState2");
		return confirm_state;
	}
	public void setConfirm_state(String confirm_state) {
		this.confirm_state = confirm_state;
	}
	public void setLogin(boolean isLogin)
	{
		this.isLogin = isLogin;
	}
	/**
	 * Created when the class loads; getInstance returns this same object on every call, so all
	 * callers share every field below.
	 */
	static Global mySelf = new Global();
	public static Global getInstance()
	{
		return mySelf;
	}
	String name = "";
	String imageurl = "";
	
	/**
	 * An empty string means the id is not yet known in memory; logOut resets it to this state.
	 */
	String sessionId = "";
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getImageurl()
	{
		return imageurl;
	}
	public void setImageurl(String imageurl)
	{
		this.imageurl = imageurl;
	}
	/**
	 * Lookup order: the in-memory field, then a call on the loading activity if one is registered,
	 * then the id stored on disk by setSessionId.
	 */
	public String getSessionId() {
		if(sessionId.equals(""))
		{
			if(Global.getInstance().getLoadingActivity() != null)
				Global.getInstance().getLoadingActivity().getSessionId();
			// Checked again because the loading activity may be absent; only a still-empty field
			// falls back to the stored file.
			if(sessionId.equals(""))
				sessionId = TDevice.getSessionInFile(context());
		}
		return sessionId;
	}
	/**
	 * Writes the id to the file before setting the field; a failed write is only logged, so the
	 * field is updated and this process keeps using the new id.
	 */
	public void setSessionId(String sessionId) {
		try
		{
			TDevice.saveSessionInFile(context(),sessionId);
		}catch(Exception e)
		{
			TLog.e("login", "sessionId 本地存储失败！");
		}
		this.sessionId = sessionId;
	}
	/**
	 * Defaults to 1, so callers that use it as a multiplier get unscaled values until it is set.
	 */
	int imageScale = 1;
	public int getImageScale() {
		return imageScale;
	}
	public void setImageScale(int imageScale) {
		this.imageScale = imageScale;
	}
	String serverVersion;
	/**
	 * Starts empty, unlike serverVersion, which stays null until setServerVersion runs.
	 */
	String newApkUrl ="";
	public String getServerVersion() {
		return serverVersion;
	}
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
	public String getNewApkUrl() {
		return newApkUrl;
	}
	public void setNewApkUrl(String newApkUrl) {
		this.newApkUrl = newApkUrl;
	}
	PersonRegisterActivity personRegisterActivity;
	public PersonRegisterActivity getPersonRegisterActivity() {
		return personRegisterActivity;
	}
	public void setPersonRegisterActivity(PersonRegisterActivity personRegisterActivity) {
		this.personRegisterActivity = personRegisterActivity;
	}
	/**
	 * A shared flag that one screen sets and another reads; it is only changed through
	 * setCloseFather.
	 */
	boolean isCloseFather = false;
	public boolean isCloseFather() {
		return isCloseFather;
	}
	public void setCloseFather(boolean isCloseFather) {
		this.isCloseFather = isCloseFather;
	}
	
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public double getCashcount() {
		return cashcount;
	}
	public void setCashcount(double cashcount) {
		this.cashcount = cashcount;
	}
	
	/**
	 * The logged-in user's JSON; null means no user. getConfirm_state reads from it.
	 */
	JSONObject userObject;
	public JSONObject getUserObject() {
		return userObject;
	}
	/**
	 * Storing null only clears the reference: isLogin, Const.LOGIN_STATE and confirm_state keep
	 * their values, so use logOut to end a login.
	 */
	public void setUserObject(JSONObject userObject) {
		this.userObject = userObject;
        if(userObject != null)
        {
        	// Overwrites any confirm_state set earlier, so it always matches the newly stored user
        	// object.
        	confirm_state = XmlUtils.GetJosnString(this.getUserObject(), "confirmState2");
        	Const.LOGIN_STATE = 1;
			this.isLogin = true;
        }
			
	}
	/**
	 * Clears the user, login flags and in-memory session id. The stored session file is left
	 * alone, so the next getSessionId call can read the old id back from disk. confirm_state, name
	 * and the other fields keep their values.
	 */
	public void logOut()
	{
		userObject = null;
		Const.LOGIN_STATE = 0;
		this.isLogin = false;
		sessionId = "";
	}
	String country;
	String imgHead = "";
	String uploadImgageNative = "";
	public String getImgHead() {
		return imgHead;
	}
	public void setImgHead(String imgHead) {
		this.imgHead = imgHead;
	}
	public String getUploadImgageNative() {
		return uploadImgageNative;
	}
	public void setUploadImgageNative(String uploadImgageNative) {
		this.uploadImgageNative = uploadImgageNative;
	}
	String uploadImage;
	public String getUploadImage() {
		return uploadImage;
	}
	public void setUploadImage(String uploadImage) {
		this.uploadImage = uploadImage;
	}
	String textName;
	public String getTextName() {
		return textName;
	}
	public void setTextName(String textName) {
		this.textName = textName;
	}
	boolean isRefrshFather = false;
	public boolean getRefrshFather() {
		return isRefrshFather;
	}
	public void setRefrshFather(boolean isRefrshFather) {
		this.isRefrshFather = isRefrshFather;
	}
	/**
	 * Holds the brand id one screen selects for another to read; it starts as an empty string and
	 * is never null unless a caller sets null.
	 */
	String BrandInvestActivitySelectedBrandId = "";
	public String getBrandInvestActivitySelectedBrandId() {
		return BrandInvestActivitySelectedBrandId;
	}
	public void setBrandInvestActivitySelectedBrandId(String brandInvestActivitySelectedBrandId) {
		BrandInvestActivitySelectedBrandId = brandInvestActivitySelectedBrandId;
	}
	String brandInvestActivityEnterType = "";
	public String getBrandInvestActivityEnterType() {
		return brandInvestActivityEnterType;
	}
	public void setBrandInvestActivityEnterType(String brandInvestActivityEnterType) {
		this.brandInvestActivityEnterType = brandInvestActivityEnterType;
	}
	/**
	 * Bound by doBrandInvestCloseResume; it stays null until then, and sendBrandInvestCloseResume
	 * does nothing while it is null.
	 */
	Handler brandInvestCloseResume;
	public void sendBrandInvestCloseResume()
	{
		if(brandInvestCloseResume != null)
		{
			brandInvestCloseResume.sendEmptyMessage(0);
		}
	}
	/**
	 * Each call replaces the previous handler, so only the most recently bound activity is closed.
	 * The handler keeps a reference to that activity until it is bound again.
	 */
	public void doBrandInvestCloseResume(final BrandInvestActivity h)
	{
		brandInvestCloseResume = new Handler()
		{
			public void handleMessage( Message msg )
			{
				if(h != null)
				{
					// Only message 0 is acted on; any other code is ignored.
					if(msg.what == 0)					
						h.close();	
				}				
			}
		};
	}
	/**
	 * sendbestFirstMainResume posts message 0 only when this handler is non-null and does nothing
	 * otherwise.
	 */
	Handler bestFirstMainResume;
	public void sendbestFirstMainResume()
	{
		if(bestFirstMainResume != null)
		{
			bestFirstMainResume.sendEmptyMessage(0);
		}
	}
	
	/**
	 * A shared flag set and read through the accessors below; it starts false.
	 */
	boolean isLoadMessageActivity = false;
	public boolean isLoadMessageActivity() {
		return isLoadMessageActivity;
	}
	public void setLoadMessageActivity(boolean isLoadMessageActivity) {
		this.isLoadMessageActivity = isLoadMessageActivity;
	}
	public NoPayAgreementActivity noPayAgreementActivity = null;
	public NoPayAgreementActivity getNoPayAgreementActivity() {
		return noPayAgreementActivity;
	}
	public void setNoPayAgreementActivity(NoPayAgreementActivity noPayAgreementActivity) {
		this.noPayAgreementActivity = noPayAgreementActivity;
	}
	
	/**
	 * Bound by doMessageActivityResume; while it is null, sendMessageActivityResume does nothing.
	 */
	Handler messageActivityResume;
	public void sendMessageActivityResume()
	{
		if(messageActivityResume != null)
		{
			messageActivityResume.sendEmptyMessage(0);
		}
	}
	/**
	 * Replaces any earlier binding; message 0 then makes the given activity call refreshMessage.
	 */
	public void doMessageActivityResume(final MessageActivity h)
	{
		messageActivityResume = new Handler()
		{
			public void handleMessage( Message msg )
			{
				if(h != null)
				{
					if(msg.what == 0)					
						h.refreshMessage();	
				}				
			}
		};
	}
	/**
	 * Bound by doAttentionOtherActivityResume; while it is null, sendAttentionOtherActivityResume
	 * does nothing.
	 */
	Handler AttentionOtherActivityResume;
	public void sendAttentionOtherActivityResume()
	{
		if(AttentionOtherActivityResume != null)
		{
			AttentionOtherActivityResume.sendEmptyMessage(0);
		}
	}
	/**
	 * Replaces any earlier binding; message 0 then makes the given activity call RefreshFriends.
	 */
	public void doAttentionOtherActivityResume(final AttentionOtherActivity h)
	{
		AttentionOtherActivityResume = new Handler()
		{
			public void handleMessage( Message msg )
			{
				if(h != null)
				{
					if(msg.what == 0)					
						h.RefreshFriends();	
				}				
			}
		};
	}
	
	boolean isLoadAttentionOtherActivity = false;
	public boolean isLoadAttentionOtherActivity() {
		return isLoadAttentionOtherActivity;
	}
	public void setLoadAttentionOtherActivity(boolean isLoadAttentionOtherActivity) {
		this.isLoadAttentionOtherActivity = isLoadAttentionOtherActivity;
	}
	boolean isLoadMessageContextActivity = false;
	public boolean isLoadMessageContextActivity() {
		return isLoadMessageContextActivity;
	}
	public void setLoadMessageContextActivity(boolean isLoadMessageContextActivity) {
		this.isLoadMessageContextActivity = isLoadMessageContextActivity;
	}
	/**
	 * Bound by doMessageContextResume; while it is null, sendMessageContextResume does nothing.
	 */
	Handler messageContextResume;
	public void sendMessageContextResume()
	{
		if(messageContextResume != null)
		{
			messageContextResume.sendEmptyMessage(0);
		}
	}
	/**
	 * Replaces any earlier binding; message 0 makes the given activity call onLoadMore, which
	 * loads more rather than reloading.
	 */
	public void doMessageContextResume(final MessageContextActivity h)
	{
		messageContextResume = new Handler()
		{
			public void handleMessage( Message msg )
			{
				if(h != null)
				{
					if(msg.what == 0)					
						h.onLoadMore();	
				}				
			}
		};
	}
	boolean isRefresh;
	public boolean isRefresh() {
		return isRefresh;
	}
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	String flag;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	/**
	 * Stores an activity instance for other screens to call. It stays referenced here until a
	 * caller replaces it or sets null.
	 */
	CollectionActivity collectionActivity;
	public CollectionActivity getCollectionActivity() {
		return collectionActivity;
	}
	public void setCollectionActivity(CollectionActivity collectionActivity) {
		this.collectionActivity = collectionActivity;
	}
	AttentionOtherActivity attentionOtherActivity;
	public AttentionOtherActivity getAttentionOtherActivity() {
		return attentionOtherActivity;
	}
	public void setAttentionOtherActivity(AttentionOtherActivity attentionOtherActivity) {
		this.attentionOtherActivity = attentionOtherActivity;
	}
	boolean isHiden;
	public boolean isHiden() {
		return isHiden;
	}
	public void setHiden(boolean isHiden) {
		this.isHiden = isHiden;
	}
	MyInvestActivity myInvestActivity;
	public MyInvestActivity getMyInvestActivity() {
		return myInvestActivity;
	}
	public void setMyInvestActivity(MyInvestActivity myInvestActivity) {
		this.myInvestActivity = myInvestActivity;
	}
	/**
	 * Backs getCashcount and setCashcount, declared above; it defaults to 0.0.
	 */
	double cashcount;
	String tagCount;
	public String getTagCount() {
		return tagCount;
	}
	public void setTagCount(String tagCount) {
		this.tagCount = tagCount;
	}
	
	boolean isShowMenu = false;
	public boolean isShowMenu() {
		return isShowMenu;
	}
	public void setIsShowMenu(boolean isShow) {
		this.isShowMenu = isShow;
	}
	BrandPavActivity brandPavActivity;
	public BrandPavActivity getBrandPavActivity() {
		return brandPavActivity;
	}
	public void setBrandPavActivity(BrandPavActivity brandPavActivity) {
		this.brandPavActivity = brandPavActivity;
	}
	MyEntrustInvestListActivity myEntrustInvestListActivity;
	public MyEntrustInvestListActivity getMyEntrustInvestListActivity() {
		return myEntrustInvestListActivity;
	}
	public void setMyEntrustInvestListActivity(MyEntrustInvestListActivity myEntrustInvestListActivity) {
		this.myEntrustInvestListActivity = myEntrustInvestListActivity;
	}
	MessageActivity message;
	public MessageActivity getMessage() {
		return message;
	}
	public void setMessage(MessageActivity message) {
		this.message = message;
	}
	/**
	 * Defaults to 0 until a caller sets a view id.
	 */
	int bestFirstViewId = 0;
	public int getBestFirstViewId() {
		return bestFirstViewId;
	}
	public void setBestFirstViewId(int bestFirstViewId) {
		this.bestFirstViewId = bestFirstViewId;
	}
	/**
	 * Besides its accessors, getSessionId uses this reference: when it is non-null, an empty
	 * session id triggers a call on it.
	 */
	LoadingActivity loadingActivity;
	public LoadingActivity getLoadingActivity() {
		return loadingActivity;
	}
	public void setLoadingActivity(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}
	/**
	 * Stored as strings exactly as given; nothing here parses them or checks that min is at most
	 * max.
	 */
	String minprice;
	String maxprice;
	String goodssign;
	public String getMaxprice() {
		return maxprice;
	}
	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}
	public String getMinprice() {
		return minprice;
	}
	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}
	public String getGoodssign() {
		return goodssign;
	}
	public void setGoodssign(String goodssign) {
		this.goodssign = goodssign;
	}
	boolean isCloseAllFatherActivity = false;
	public boolean isCloseAllFatherActivity() {
		return isCloseAllFatherActivity;
	}
	public void setCloseAllFatherActivity(boolean isCloseAllFatherActivity) {
		this.isCloseAllFatherActivity = isCloseAllFatherActivity;
	}
	boolean isOpenMenuActivity = false;
	public boolean isOpenMenuActivity() {
		return isOpenMenuActivity;
	}
	public void setOpenMenuActivity(boolean isOpenMenuActivity) {
		this.isOpenMenuActivity = isOpenMenuActivity;
	}
	boolean isAddMenuView = false;
	public boolean isAddMenuView() {
		return isAddMenuView;
	}
	public void setAddMenuView(boolean isAddMenuView) {
		this.isAddMenuView = isAddMenuView;
	}
	
	/**
	 * sendMenuViewResume posts only when this is non-null and does nothing otherwise.
	 */
	Handler addMenuViewResume;
	public void sendMenuViewResume()
	{
		if(addMenuViewResume != null)
		{
			addMenuViewResume.sendEmptyMessage(0);
		}
	}
	/**
	 * Passes the caller's code through unchanged, for example 3 posts a message with what 3. The
	 * overload without a parameter always sends 0, and the handler decides what each code means.
	 */
	public void sendMenuViewResume(int what)
	{
		if(addMenuViewResume != null)
		{
			addMenuViewResume.sendEmptyMessage(what);
		}
	}
	
	
	/**
	 * Starts as an empty string; it only changes through setOrderId.
	 */
	String orderId = "";
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Starts false and only changes through setPay; nothing in this class resets it on logOut.
	 */
	boolean isPay = false;
	public boolean isPay() {
		return isPay;
	}
	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}
	boolean isFirstInvest;
	public boolean isFirstInvest() {
		return isFirstInvest;
	}
	public void setFirstInvest(boolean isFirstInvest) {
		this.isFirstInvest = isFirstInvest;
	}
	boolean isWriteNikeName = false;
	public boolean isWriteNikeName() {
		return isWriteNikeName;
	}
	public void setWriteNikeName(boolean isWriteNikeName) {
		this.isWriteNikeName = isWriteNikeName;
	}
	boolean isNewUser = false;
	public boolean isNewUser() {
		return isNewUser;
	}
	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}
	
	/**
	 * Starts as an empty string rather than null.
	 */
	String shopUrl = "";
	public String getShopUrl() {
		return shopUrl;
	}
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}
	/**
	 * A shared reference to the main screen, set by setMainActivity and returned as is, or null
	 * before it is set.
	 */
	MainActivity mainActivity;
	public MainActivity getMainActivity() {
		return mainActivity;
	}
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
