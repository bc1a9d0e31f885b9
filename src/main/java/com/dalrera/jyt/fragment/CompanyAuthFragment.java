/*
 * Runs a company verification form. It loads the user's last authentication from the server, lets
 * the user attach up to four document photos, uploads each photo as soon as it is picked, and
 * submits the typed fields together with the returned server paths. The int photoSlot (1 to 4)
 * ties these steps together: photo click listeners such as OrgCodePhotoClickListener set it,
 * onActivityResult may reset it, and onPhotoPicked and UploadImageCallback read it to choose which
 * view, URI, path and status fields to update. showAuthStatus locks or unlocks the form by status
 * code, and onPause saves a draft to per-user SharedPreferences.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.ResultCallback;
import com.dalrera.jyt.view.AnimationView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CompanyAuthFragment extends StatisticsFragment {
	private View rootView;
	EditText companyNameEdit;
	TextView companyAddrView;
	EditText orgNumberEdit;
	EditText busNumberEdit;
	EditText legalRepEdit;
	EditText registeredCapitalEdit;
	AnimationView orgCodeAnimView;
	AnimationView busAnimView;
	AnimationView licenseAnimView;
	AnimationView shopAnimView;
	TextView noticeView;
	Button commitButton;
	PopupWindow popupWindow;
	UserInfo userInfo;
	String extraText;
	String userId;
	/**
	 * Per-slot image URIs for slots 1 to 4. Each holds the local content or file URI after picking
	 * and is replaced by the server URL once that slot's upload succeeds. validateAndSubmit
	 * requires slots 1 to 3 to be non-empty.
	 */
	String orgCodePhotoUri;
	String busPhotoUri;
	String licensePhotoUri;
	String shopPhotoUri;
	/**
	 * Set in initViews. onActivityResult reads camera captures from this directory.
	 */
	String photoDir;
	// Request codes: camera capture (1-4) and gallery pick (100-400), one pair per photo slot
	private static final int REQUEST_CODE_TAKE_PICTURE = 1;
	private static final int REQUEST_CODE_PICK_PICTURE = 100;
	private static final int REQUEST_CODE_BUSINESS_TAKE_PICTURE = 2;
	private static final int REQUEST_CODE_BUSINESS_PICK_PICTURE = 200;
	private static final int REQUEST_CODE_MANAGE_TAKE_PICTURE = 3;
	private static final int REQUEST_CODE_MANAGE_PICK_PICTURE = 300;
	private static final int REQUEST_CODE_DOOR_TAKE_PICTURE = 4;
	private static final int REQUEST_CODE_DOOR_PICK_PICTURE = 400;
	protected FragmentManager fragmentManager;
	private BroadcastReceiver certReceiver = new CompanyCerReceiver(this);
	/**
	 * Form values copied from the views by validateAndSubmit and sent by submitCompanyAuth.
	 * areaCode and addr are never assigned by this class's methods; they are only sent and saved.
	 */
	String companyName = "";
	String taxNo = "";
	String areaCode = "";
	String fullAddr = "";
	String addr = "";
	String licenseNo = "";
	String legalPerson = "";
	String regCapital = "";
	String emptyText = "";
	/**
	 * Shown in the rejection notice. showAuthStatus("N") prints "null" in its place if this was
	 * never set.
	 */
	String failReason;
	String applyDate;
	/**
	 * Server-side paths returned by UploadImageCallback for slots 1 to 4 in order. They are
	 * submitted as taxNoPic, licenseNoPic, operatelicpath and shopphotopath.
	 */
	String taxNoPicPath;
	String licenseNoPicPath;
	String operateLicPath;
	String shopPhotoPath;
	private Bitmap photoBitmap;
	private BroadcastReceiver addrReceiver;
	private IntentFilter addrFilter;
	Handler handler = new AuthResultHandler(this);
	/**
	 * Upload outcome per slot: null before any upload, "N" after a successful upload, "Y" after a
	 * failed one. validateAndSubmit blocks on "Y".
	 */
	String orgCodeUploadStatus;
	String busPhotoUploadStatus;
	String licenseUploadStatus;
	String shopPhotoUploadStatus;
	/**
	 * Which photo is being handled: 1 tax registration, 2 business permit, 3 business license, 4
	 * shop. UploadImageCallback reads it when the upload reply arrives, not when the upload
	 * starts.
	 */
	int photoSlot;

	/**
	 * Called from onCreateView. It fills every view field that showAuthStatus, validateAndSubmit
	 * and the callbacks dereference later.
	 */
	private void initViews(View view) {
		companyNameEdit = (EditText) view
				.findViewById(R.id.edt_company_name);
		companyAddrView = (TextView) view.findViewById(R.id.edt_company_add);
		busNumberEdit = (EditText) view
				.findViewById(R.id.edt_bus_number);
		orgNumberEdit = (EditText) view.findViewById(R.id.edt_org_number);
		legalRepEdit = (EditText) view
				.findViewById(R.id.edt_legal_representative);
		registeredCapitalEdit = (EditText) view
				.findViewById(R.id.edt_registered_capital);
		orgCodeAnimView = (AnimationView) view
				.findViewById(R.id.iv_orgcode_animation);
		busAnimView = (AnimationView) view
				.findViewById(R.id.iv_bus_animation);
		licenseAnimView = (AnimationView) view
				.findViewById(R.id.iv_business_animation);
		shopAnimView = (AnimationView) view
				.findViewById(R.id.iv_shop_animation);
		noticeView = (TextView) view.findViewById(R.id.tv_notice);
		commitButton = (Button) view.findViewById(R.id.btn_commit);
		userInfo = UserInfoStore.getUserInfo(getActivity());
		userId = userInfo.getUserId();
		// onActivityResult looks for camera captures here by slot name, e.g.
		// photoDir/buscode_<userId>.jpg for slot 1.
		photoDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ getActivity().getPackageName()
				+ "/files/photo";
		// Must follow the userId assignment, because buildUserIdParams puts userId into the
		// request.
		loadCompanyAuth();
		orgCodeAnimView.getRivImg().setImageResource(
				R.drawable.ide_default_pic);
		busAnimView.getRivImg().setImageResource(
				R.drawable.ide_default_pic);
		licenseAnimView.getRivImg().setImageResource(
				R.drawable.ide_default_pic);
		shopAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
		companyAddrView.setOnClickListener(new CompanyAddrClickListener(this));
		// Slots 1 and 2 set photoSlot in their own listeners before showing the popup; slots 3 and
		// 4 use their own listener classes.
		orgCodeAnimView.getRivImg().setOnClickListener(new OrgCodePhotoClickListener(this));
		busAnimView.getRivImg().setOnClickListener(new BusPhotoClickListener(this));

		licenseAnimView.getRivImg().setOnClickListener(new SelectTypeThreeListener(this));
		shopAnimView.getRivImg().setOnClickListener(new SelectTypeFourListener(this));
		commitButton.setOnClickListener(new SubmitAuthClickListener(this));
	}
	/**
	 * Requests the last company authentication of the current user.
	 */
	private void fetchLastAuth(ResultCallback callback) {
		String method = "freight.lastCompanyAuth";
		Map<String, String> params = this.buildUserIdParams();
		// The only parameter is userid, and the reply goes to the given callback.
		HttpUtil.sendAsync(getActivity(), method, params, callback);
	}
	/**
	 * Updates the notice text and the enabled state of the form for the given authentication status.
	 */
	void showAuthStatus(String status) {
		// An empty status means never submitted. The commit button and all four photo views are
		// enabled, while the text fields keep whatever state they already have.
		if (AppUtil.isEmpty(status)) {
			noticeView.setText("您的企业信息未审核，\n审核企业信息将提高您的信息可信度。");
			commitButton
					.setBackgroundResource(R.drawable.register_user);
			commitButton.setEnabled(true);
			orgCodeAnimView.getRivImg().setEnabled(true);
			busAnimView.getRivImg().setEnabled(true);
			licenseAnimView.getRivImg().setEnabled(true);
			shopAnimView.getRivImg().setEnabled(true);
		} else if (status.equals("N")) {
			noticeView
					.setText("审核未通过，未通过原因:" + failReason+",\n请填写真实资料，并重新申请审核。");
			commitButton
			.setBackgroundResource(R.drawable.register_user);
			commitButton.setEnabled(true);
			// Both focus flags are cleared for the permit field in addition to setEnabled(false),
			// so it cannot take focus by touch either.
			busNumberEdit.setFocusable(false);
			busNumberEdit.setFocusableInTouchMode(false);
			companyAddrView.setEnabled(false);
			companyNameEdit.setEnabled(false);
			busNumberEdit.setEnabled(false);
			orgNumberEdit.setEnabled(false);
			legalRepEdit.setEnabled(false);
			registeredCapitalEdit.setEnabled(false);
			orgCodeAnimView.getRivImg().setEnabled(false);
			busAnimView.getRivImg().setEnabled(false);
			licenseAnimView.getRivImg().setEnabled(false);
			shopAnimView.getRivImg().setEnabled(false);
			commitButton.setText("申请认证");
		} else if (status.equals("D")) {
			noticeView
					.setText("企业信息审核中，\n预计审核将在两个工作日内完成");
			commitButton.setText("认证中");
			commitButton
					.setBackgroundResource(R.drawable.identify_commit);
			commitButton.setEnabled(false);
			busNumberEdit.setFocusable(false);
			busNumberEdit.setFocusableInTouchMode(false);
			companyAddrView.setEnabled(false);
			companyNameEdit.setEnabled(false);
			busNumberEdit.setEnabled(false);
			orgNumberEdit.setEnabled(false);
			legalRepEdit.setEnabled(false);
			registeredCapitalEdit.setEnabled(false);
			orgCodeAnimView.getRivImg().setEnabled(false);
			busAnimView.getRivImg().setEnabled(false);
			licenseAnimView.getRivImg().setEnabled(false);
			shopAnimView.getRivImg().setEnabled(false);
		} else if (status.equals("Y")) {
			noticeView
					.setText("您的企业信息已通过审核，\n您已获得了企业核验微章,可再次申请");
			commitButton
					.setBackgroundResource(R.drawable.register_user);
			commitButton.setText("重新认证");
			commitButton.setEnabled(true);
			busNumberEdit.setFocusable(false);
			busNumberEdit.setFocusableInTouchMode(false);
			companyAddrView.setEnabled(false);
			companyNameEdit.setEnabled(false);
			busNumberEdit.setEnabled(false);
			orgNumberEdit.setEnabled(false);
			legalRepEdit.setEnabled(false);
			registeredCapitalEdit.setEnabled(false);
			orgCodeAnimView.getRivImg().setEnabled(false);
			busAnimView.getRivImg().setEnabled(false);
			licenseAnimView.getRivImg().setEnabled(false);
			shopAnimView.getRivImg().setEnabled(false);
		}
	}
	/**
	 * Loads the last company authentication from the server.
	 */
	final  void loadCompanyAuth() {
		// Runs from initViews, so the request is sent again each time the view is created.
		fetchLastAuth(new CompanyInfoCallback(this));
	}
	/**
	 * Builds the request parameters holding only the user id.
	 */
	private Map<String, String> buildUserIdParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The key is lowercase userid, the same key submitCompanyAuth uses.
		params.put("userid", userId);
		return params;
	}
	/**
	 * Asks the user to confirm the submission.
	 */
	private void showSubmitConfirmDialog() {
		// The confirm button hands off to ConfirmDialogClickListener. The cancel button has no
		// listener, so it only closes the dialog.
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.alert_title_prompt)
				.setMessage("请检查填写的信息是否真实有效，是否继续提交审核？")
				.setPositiveButton(R.string.btn_confirm,
						new ConfirmDialogClickListener(this))
				.setNegativeButton(R.string.btn_cancle, null).show();
	}
	/**
	 * Asks the user to confirm a new authentication.
	 */
	final  void showReauthDialog() {
		// Confirming restarts the auth screen through ReauthDialogListener; cancel only closes the
		// dialog.
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.alert_title_prompt)
				.setMessage("确定要重新认证？")
				.setPositiveButton(R.string.btn_confirm, new ReauthDialogListener(this))
				.setNegativeButton(R.string.btn_cancle, null).show();
	}
	/**
	 * Submits the company authentication data.
	 */
	final  void submitCompanyAuth() {
		// Sends the values captured by the last validateAndSubmit call, so that call must come
		// first. The photo parameters are server paths, not the local URIs.
		try{
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);
			params.put("companyName", this.companyName);
			params.put("legalperson", legalPerson);
			params.put("regcapital", regCapital);
			params.put("taxNo", this.taxNo);
			params.put("areaCode", this.areaCode);
			params.put("addr", this.addr);
			params.put("fulladdr", this.fullAddr);
			params.put("licenseNo", this.licenseNo);
			params.put("taxNoPic",  taxNoPicPath);
			params.put("licenseNoPic", licenseNoPicPath);
			params.put("operatelicpath", operateLicPath);
			params.put("shopphotopath", shopPhotoPath);
			// No file parts are passed, only the map. On success, SaveCompanyAuthCallback locks
			// the form as pending.
			HttpUtil.sendAsyncWithFilesSilent(
					getActivity(), "freight.appCompanyAuth", params, null,
					new SaveCompanyAuthCallback(this));
		}catch(Exception e){
			// Any exception while building or sending is only printed, so the user sees no
			// message.
			e.printStackTrace();
		}
	}
	/**
	 * Shows the menu for choosing a photo source.
	 */
	final  void showPhotoPopup() {
		ListView menuListView;
		View layout=null;
		// The popup is built once and reused; later calls only look up its list again.
		if (popupWindow == null) {
		   layout = getLayoutInflater(null).inflate(
					R.layout.picture_popup_menu, null, true);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			menuListView = (ListView) layout.findViewById(R.id.lv_popup_menu);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.picture_popup_menu_item,
					getResources().getStringArray(
							R.array.picture_popup_menu_item));
			menuListView.setAdapter(adapter);
		} else {
			View ps = popupWindow.getContentView();
			menuListView = (ListView) ps.findViewById(R.id.lv_popup_menu);
		}
		// The item listener is replaced on every call so that it captures the current photoSlot.
		// Keeping the first listener would route picks to the slot chosen first.
		menuListView.setOnItemClickListener(new PhotoPickItemClickListener(this, photoSlot));
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			// Shown centred over the fragment's root view at full size, so any touch on the
			// content view not consumed by the list reaches PopupDismissTouchListener.
			popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			// layout is non-null only on the first call. The touch listener set then stays on the
			// same reused content view.
			if(layout!=null){
				layout.setOnTouchListener(new PopupDismissTouchListener(this));
			}
			popupWindow.update();
		}
	}
	/**
	 * Saves the entered form data locally.
	 */
	private void saveLocalDraft() {
		// Uses one preferences file per user, named freight.companyauth followed by the user id,
		// so drafts of different accounts are kept apart.
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"freight.companyauth" + userInfo.getUserId(),
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("companyName", companyNameEdit.getText().toString());
		editor.putString("orgCode", orgNumberEdit.getText().toString());
		editor.putString("companyAddr", companyAddrView.getText().toString());
		editor.putString("areaCode", this.areaCode);
		editor.putString("companyAddrDetail", this.addr);
		editor.putString("lisenseCode", busNumberEdit.getText().toString());
		editor.putString("legalRepresentativeCode", legalRepEdit.getText()
				.toString());
		editor.putString("registeredCapitalCode", registeredCapitalEdit
				.getText().toString());
		// Photo entries store the server paths, not the local URIs. They are null until the
		// matching upload succeeds.
		editor.putString("tax", taxNoPicPath);
		editor.putString("busness", licenseNoPicPath);
		editor.putString("bl", operateLicPath);
		editor.putString("shop", shopPhotoPath);
		// commit writes synchronously, so the draft is stored before onPause returns.
		editor.commit();
	}
	/**
	 * Registers the receiver for the "company_cer" broadcast.
	 */
	public void registerCertReceiver() {
		// Called once from onCreate. onDestroy unregisters it, and the field is initialised at
		// declaration, so it is never null there.
		IntentFilter filter = new IntentFilter();
		filter.addAction("company_cer");
		getActivity().registerReceiver(certReceiver, filter);
	}
	/**
	 * Sends the bitmap as the img part of upload.uploadImage. The reply carries no slot, so
	 * UploadImageCallback uses whatever photoSlot holds when the reply arrives.
	 */
	public void uploadPhoto(Bitmap bmp) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userInfo.getUserId());
		Map files = new HashMap();
		files.put("img", BitmapUtils.encodeBitmap(bmp));
		HttpUtil.sendAsyncWithFiles(getActivity(), "upload.uploadImage",
				params, files, new UploadImageCallback(this));
	}
	/**
	 * Decodes the image through BitmapUtils.decodeUri with the value 400, caches it under the
	 * local URI, shows it in the current slot's view, then uploads it. For a slot outside 1 to 4,
	 * no view changes but the upload still runs. An exception is printed and skips the upload.
	 */
	public void onPhotoPicked(Uri uri) {
		try {
			photoBitmap = BitmapUtils.decodeUri(getActivity()
					.getContentResolver(), uri, 400);
			if (photoSlot == 1) {
				// The local URI is kept until UploadImageCallback replaces it with the server URL.
				orgCodePhotoUri = uri.toString();
				ImageLoader.cacheBitmap(orgCodePhotoUri,
						photoBitmap);
				orgCodeAnimView.getRivImg().setImageBitmap(
						photoBitmap);
			}
			if (photoSlot == 2) {
				busPhotoUri = uri.toString();
				ImageLoader.cacheBitmap(busPhotoUri,
						photoBitmap);
				busAnimView.getRivImg().setImageBitmap(
						photoBitmap);
			}
			if (photoSlot == 3) {
				licensePhotoUri = uri.toString();
				ImageLoader.cacheBitmap(licensePhotoUri,
						photoBitmap);
				licenseAnimView.getRivImg().setImageBitmap(
						photoBitmap);
			}
			if (photoSlot == 4) {
				shopPhotoUri = uri.toString();
				ImageLoader.cacheBitmap(shopPhotoUri,
						photoBitmap);
				shopAnimView.getRivImg().setImageBitmap(
						photoBitmap);
			}
			uploadPhoto(photoBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Validates the form and asks for confirmation before submitting.
	 */
	public void validateAndSubmit() {
		// Copies every text field into the fields that submitCompanyAuth sends, so those values
		// are current even when a check below fails.
		companyName = companyNameEdit.getText() .toString();
		taxNo = orgNumberEdit.getText().toString();
		fullAddr = companyAddrView.getText().toString();
		licenseNo = busNumberEdit .getText().toString();
		legalPerson = legalRepEdit.getText().toString();
		regCapital = registeredCapitalEdit.getText().toString();
		// Checks run in order, and only the first failure is reported. For example, a filled name
		// with an empty address shows only the address toast. Duration 0 is Toast.LENGTH_SHORT and
		// 1 is Toast.LENGTH_LONG.
		if (AppUtil.isEmpty(companyName)) {
			Toast.makeText(getActivity(), "公司名称不能为空", 0).show();
		} else if (AppUtil.isEmpty(fullAddr)) {
			Toast.makeText(getActivity(), "企业地址不能为空", 0).show();
		} else if (AppUtil.isEmpty(licenseNo)) {
			Toast.makeText(getActivity(), "经营许可证号不能为空", 0).show();
		} else if (AppUtil.isEmpty(taxNo)) {
			Toast.makeText(getActivity(), "税务登记号不能为空", 0).show();
		} else if (AppUtil.isEmpty(legalPerson)) {
			Toast.makeText(getActivity(), "法定代表人不能为空", 0).show();
		} else if (AppUtil.isEmpty(regCapital)) {
			Toast.makeText(getActivity(), "注册资本不能为空", 0).show();
		} else if (AppUtil.isEmpty(busPhotoUri)) {
			Toast.makeText(getActivity(), "经营许可证照片不能为空", 0).show();
		} else if ("Y".equals(busPhotoUploadStatus)) {
			Toast.makeText(getActivity(), "经营许可证照片上传失败，请检查网络并重拍", 1).show();
		}  else if (AppUtil.isEmpty(orgCodePhotoUri)) {
			Toast.makeText(getActivity(), "税务登记照片不能为空", 0).show();
		} else if ("Y".equals(orgCodeUploadStatus)) {
			Toast.makeText(getActivity(), "税务登记照片上传失败，请检查网络并重拍", 1).show();
		} else if (AppUtil.isEmpty(licensePhotoUri)) {
			Toast.makeText(getActivity(), "营业执照不能为空", 0).show();
		} else if ("Y".equals(licenseUploadStatus)) {
			Toast.makeText(getActivity(), "营业执照上传失败，请检查网络并重拍", 1).show();
		}else if(!AppUtil.isEmpty(shopPhotoUri)&&"Y".equals(shopPhotoUploadStatus)){
			Toast.makeText(getActivity(), "门店照片上传失败，请检查网络并重拍", 1).show();
		}
		else {
			// The confirmation dialog appears only when every check has passed.
			showSubmitConfirmDialog();
		}
	}
	public void registerAddrReceiver() {
		// addrFilter and addrReceiver must already exist, as onCreate arranges. Each call adds the
		// companyAddr action to the same filter.
		addrFilter.addAction("companyAddr");
		getActivity().registerReceiver(addrReceiver, addrFilter);
	}


	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent intent) {
		Uri selectedImageUri = null;
		String tempImgName = "";
		// On RESULT_OK, each take code (1 to 4) and pick code (100 to 400) starts the matching
		// slot's animation and sets photoSlot. Only the take codes also set tempImgName.
		switch (aRequestCode) {
			case REQUEST_CODE_TAKE_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					orgCodeAnimView.startAnimation();
					// For example, userId 42 gives buscode_42.jpg, which is then looked up under
					// photoDir.
					tempImgName = String.format("buscode_%1$s.jpg", userId);
					photoSlot = 1;
				}
				break;
			case REQUEST_CODE_PICK_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					orgCodeAnimView.startAnimation();
					photoSlot = 1;
				}
				break;
			case REQUEST_CODE_BUSINESS_PICK_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					busAnimView.startAnimation();
					photoSlot = 2;
				}
				break;
			case REQUEST_CODE_BUSINESS_TAKE_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					busAnimView.startAnimation();
					tempImgName = String.format("busnumcode_%1$s.jpg", userId);
					photoSlot = 2;
				}
				break;

			case REQUEST_CODE_MANAGE_TAKE_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					licenseAnimView.startAnimation();
					tempImgName = String.format("license_%1$s.jpg", userId);
					photoSlot = 3;
				}
				break;
			case REQUEST_CODE_MANAGE_PICK_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					licenseAnimView.startAnimation();
					photoSlot = 3;
				}
				break;

			case REQUEST_CODE_DOOR_TAKE_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					shopAnimView.startAnimation();
					tempImgName = String.format("shop_%1$s.jpg", userId);
					photoSlot = 4;
				}
				break;
			case REQUEST_CODE_DOOR_PICK_PICTURE:
				if (aResultCode == Activity.RESULT_OK) {
					shopAnimView.startAnimation();
					photoSlot = 4;
				}
				break;
		}
		// Intent data is read whatever the request and result codes were. A camera file name, when
		// set, overrides it.
		if (intent != null) {
			selectedImageUri = intent.getData();
		}
		// A camera capture is read from the file it was written to
		if (!AppUtil.isEmpty(tempImgName)) {
			File tempFile = new File(photoDir,
					tempImgName);
			selectedImageUri = Uri.fromFile(tempFile);
		}
		// onPhotoPicked reads photoSlot, so it must run after the switch. When the switch set
		// nothing, the slot chosen by the click listener is used.
		if (selectedImageUri != null) {
			onPhotoPicked(selectedImageUri);
		}
		super.onActivityResult(aRequestCode, aResultCode, intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// addrReceiver and addrFilter must be created before registerAddrReceiver, which calls
		// addAction on the filter; with the lines swapped, that call throws a
		// NullPointerException.
		fragmentManager = getFragmentManager();
		addrReceiver = new CompanyAddrReceiver(this);
		addrFilter = new IntentFilter();
		registerAddrReceiver();
		super.onCreate(savedInstanceState);
		registerCertReceiver();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_company_certificate, parent,
				false);
		// initViews needs the inflated root, and it also starts the server load.
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Undoes both registrations made in onCreate, using the same activity.
		if(certReceiver!=null){
			getActivity().unregisterReceiver(certReceiver);
		}
		if(addrReceiver!=null){
			getActivity().unregisterReceiver(addrReceiver);
		}
		super.onDestroy();
	}



	@Override
	public void onPause() {
		super.onPause();
		// Saves a draft on every pause, reading the current contents of the views.
		saveLocalDraft();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
