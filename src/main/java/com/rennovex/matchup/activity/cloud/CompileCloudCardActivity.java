/*
 * Edits one cloud card and saves it to the server; the card is either passed in through the intent
 * or created fresh. onCreate reads the card, builds the form and title bar, and then fillForm
 * copies its fields into text views and tag rows. Picker screens and the camera answer through
 * onActivityResult, which writes each chosen value both into the form and into cardData. A photo
 * is shrunk and sent to a scan task, and the scan result can fill the form and geocode the company
 * address. saveCard copies the typed fields, replaces null collections with empty ones, and then
 * POSTs a new card or PUTs an existing one, depending on its address id.
 */
package com.rennovex.matchup.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.CommonEditText;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.AppConfig;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import com.android.volley.Request;

public class CompileCloudCardActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
	protected CustomTitleBar titleBar;
	private ImageButton scanButton;
	CommonEditText nameEdit;
	private CommonEditText companyEdit;
	CommonEditText phoneEdit;
	private CommonEditText emailEdit;
	TextView positionText;
	private EditText remarksEdit;
	TextView addressText;

	private FlowLinearLayout professionLayout;
	private FlowLinearLayout demandLayout;
	private FlowLinearLayout resourcesLayout;
	private FlowLinearLayout matchProfessionLayout;
	private FlowLinearLayout businessKeyLayout;
	private FlowLinearLayout hometownLayout;
	private FlowLinearLayout schoolLayout;
	private FlowLinearLayout organizationLayout;
	private FlowLinearLayout hobbyLayout;

	private Uri imageUri;
	/**
	 * onActivityResult checks this code before any picker code, so the picker request codes must
	 * not reuse 1.
	 */
	public static final int REQUEST_IMAGE_CAPTURE = 1;// 扫描名片

	// 默认名片数据
	CloudCardDataEntity cardData;

	// called from the listener classes of this package
	static void callFillFromScan(CompileCloudCardActivity activity, ScanCardInfoEntity entity) {
		activity.fillFromScan(entity);
	}

	public static Intent newIntent(Context context, CloudCardDataEntity entity) {
		Intent intent = new Intent(context, CompileCloudCardActivity.class);
		// The entity travels as a Serializable extra under the "cloudcard" key, which onCreate
		// reads back.
		intent.putExtra("cloudcard", entity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compile_cloud_card);
		// Null when the caller passed no card; fillForm then substitutes a new empty entity.
		cardData = (CloudCardDataEntity) getIntent().getSerializableExtra("cloudcard");
		Logger.debug("---", "CompileCloudCardActivity--onCreate--");

		// initViews must run first, because fillForm writes into the views that it looks up.
		initViews();
		initTitleBar();
		fillForm();
	}

	private void fillForm() {
		// Only non-empty values are written, so any field that is blank on the card keeps its
		// layout default.
		if (cardData != null) {
			if (!TextUtils.isEmpty(cardData.getName())) {
				nameEdit.setText(cardData.getName());
			}

			if (!TextUtils.isEmpty(cardData.getCompany())) {
				companyEdit.setText(cardData.getCompany());
			}

			if (!TextUtils.isEmpty(cardData.getMobile())) {
				phoneEdit.setText(cardData.getMobile());
			}

			if (!TextUtils.isEmpty(cardData.getEmail())) {
				emailEdit.setText(cardData.getEmail());
			}

			if (!TextUtils.isEmpty(cardData.getJobTitle())) {
				positionText.setText(cardData.getJobTitle());
			}

			// The address is a nested entity, so it is checked for null before its string is read.
			if (cardData.getCompanyAddress() != null && !TextUtils.isEmpty(cardData.getCompanyAddress().getAddressStr()))
				addressText.setText(cardData.getCompanyAddress().getAddressStr());

			if (!TextUtils.isEmpty(cardData.getSecDomain())) {
				addTagView(professionLayout, cardData.getSecDomain());
			}

			if (hasItems(cardData.getDemands())) {
				addTagViews(demandLayout, cardData.getDemands());
			}

			if (hasItems(cardData.getPeopleResources())) {
				addTagViews(resourcesLayout, cardData.getPeopleResources());
			}

			if (hasItems(cardData.getFocusDomain())) {
				addTagViews(matchProfessionLayout, cardData.getFocusDomain());
			}

			if (hasItems(cardData.getDomainKeywords())) {
				addTagViews(businessKeyLayout, cardData.getDomainKeywords());
			}

			// Hometown joins province and city with two spaces, so province "A" and city "B" show
			// as "A  B". A province with no city shows nothing.
			if (!TextUtils.isEmpty(cardData.getHomeCity())) {
				if (!TextUtils.isEmpty(cardData.getHomeProvince())) {
					addTagView(hometownLayout, cardData.getHomeProvince() + "  " + cardData.getHomeCity());
				} else
					addTagView(hometownLayout, cardData.getHomeCity());
			}

			if (hasItems(cardData.getSchools())) {
				addTagViews(schoolLayout, cardData.getSchools());
			}

			if (hasItems(cardData.getAssociations())) {
				addTagViews(organizationLayout, cardData.getAssociations());
			}

			if (hasItems(cardData.getHobbyList())) {
				addTagViews(hobbyLayout, cardData.getHobbyList());
			}

			if (!TextUtils.isEmpty(cardData.getRemarks())) {
				remarksEdit.setText(cardData.getRemarks());
			}

		} else {
			// Replacing null here lets saveCard and the picker results write into cardData without
			// null checks.
			cardData = new CloudCardDataEntity();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("---", "CompileCloudCardActivity--onResume--");
	}

	final void takePhoto() {
		// The capture goes to a fixed file in external storage. Any earlier file there is deleted
		// first, so the camera writes a new one.
		File file = new File(Environment.getExternalStorageDirectory(), "cardImage.jpg");
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// The result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE, which reads the
		// same fixed path rather than the returned intent.
		startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}


	private void initViews() {

		scanButton = (ImageButton) findViewById(R.id.reset_scan_card);
		scanButton.setImageResource(R.drawable.change_info_scan_card_btn);
		scanButton.setOnClickListener(new CompileCardSaveListener(this));
		nameEdit = (CommonEditText) findViewById(R.id.change_name_edit);
		companyEdit = (CommonEditText) findViewById(R.id.change_company_edit);
		phoneEdit = (CommonEditText) findViewById(R.id.change_phone_number_edit);
		emailEdit = (CommonEditText) findViewById(R.id.change_email_edit);
		positionText = (TextView) findViewById(R.id.change_position_text);
		positionText.setOnClickListener(new CompileCardJobListener(this));
		remarksEdit = (EditText) findViewById(R.id.cloud_card_remarks_edit);
		findViewById(R.id.cloud_card_prompt_text).setVisibility(View.VISIBLE);
		addressText = (TextView) findViewById(R.id.change_company_address_text);
		findViewById(R.id.change_company_address_layout).setOnClickListener(new CompileCardCompanyAddressListener(this));
		
		findViewById(R.id.cloud_card_profession_text).setOnClickListener(new CompileCardDomainListener(this));
		findViewById(R.id.cloud_card_demind_text).setOnClickListener(new CompileCardDemandListener(this));
		findViewById(R.id.cloud_card_resources_text).setOnClickListener(new PeopleResourcesClickListener(this));
		findViewById(R.id.cloud_card_match_proffesion_text).setOnClickListener(new FocusDomainClickListener(this));
		findViewById(R.id.cloud_card_business_key_text).setOnClickListener(new DomainKeywordsClickListener(this));
		findViewById(R.id.cloud_card_hometown_text).setOnClickListener(new HomeCityClickListener(this));
		findViewById(R.id.cloud_card_school_text).setOnClickListener(new CompileCardSchoolListener(this));
		findViewById(R.id.cloud_card_organization_text).setOnClickListener(new CompileCardAssociationListener(this));
		findViewById(R.id.cloud_card_hobby_text).setOnClickListener(new CompileCardHobbyListener(this));

		professionLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_profession_layout);
		demandLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_demind_layout);
		resourcesLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_resources_layout);
		matchProfessionLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_match_proffesion_layout);
		businessKeyLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_business_key_layout);
		hometownLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_hometown_layout);
		schoolLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_school_layout);
		organizationLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_organization_layout);
		hobbyLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_hobby_layout);

		findViewById(R.id.scrollview).setOnTouchListener(new CompileCardTouchListener(this));
		// The geocoder is created here with this activity as its listener, so searchAddress must
		// not run before initViews.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

	}
	

	private void initTitleBar() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftLayoutClickListener(new CompileCardCloseListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		titleBar.setRightTextViewText("保存");
		titleBar.setRightLayoutClickListener(new CompileCardSubmitListener(this));
	}



	/**
	 * 填充扫描出来的名片信息
	 */
	private void fillFromScan(ScanCardInfoEntity entity) {
		// Empty scan fields leave the current text in place. The address is not written directly:
		// it is geocoded, and the form shows the geocoder's formatted address once
		// onGeocodeSearched runs.
		if (!TextUtils.isEmpty(entity.getName())) {
			nameEdit.setText(entity.getName());
		}

		if (!TextUtils.isEmpty(entity.getCompanyName())) {
			companyEdit.setText(entity.getCompanyName());
		}

		if (!TextUtils.isEmpty(entity.getPhotoNumber())) {
			phoneEdit.setText(entity.getPhotoNumber());
		}

		if (!TextUtils.isEmpty(entity.getEmail())) {
			emailEdit.setText(entity.getEmail());
		}

		if (!TextUtils.isEmpty(entity.getJob())) {
			positionText.setText(entity.getJob());
		}

		if (!TextUtils.isEmpty(entity.getCompanyAddress())) {
			searchAddress(entity.getCompanyAddress());
		}

	}

	

	private GeocodeSearch geocodeSearch;

	public void searchAddress(String str) {
		// The search is asynchronous and passes an empty second argument. Its answer arrives in
		// onGeocodeSearched, not here.
		GeocodeQuery query = new GeocodeQuery(str, "");
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	
	final void saveCard() {
		// Nothing in this method hides the dialog it shows; the request is only queued before
		// returning.
		showLoadingDialog();
		// Only these four form fields are copied here. The other values reach cardData through the
		// picker results and the geocode result.
		String company = companyEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		String position = positionText.getText().toString().trim();
		String remarks = remarksEdit.getText().toString().trim();

		cardData.setCompany(company);
		cardData.setEmail(email);
		cardData.setJobTitle(position);
		cardData.setRemarks(remarks);
		// Domain is always cleared, and card tags are always replaced with an empty list, whatever
		// the entity held before.
		cardData.setDomain("");
		// Nulls become empty strings or lists so the JSON body carries every field, since Gson
		// leaves null fields out by default.
		if (cardData.getSecDomain() == null)
			cardData.setSecDomain("");
		if (cardData.getDemands() == null)
			cardData.setDemands(new ArrayList<String>());
		if (cardData.getPeopleResources() == null)
			cardData.setPeopleResources(new ArrayList<String>());
		if (cardData.getFocusDomain() == null)
			cardData.setFocusDomain(new ArrayList<String>());
		if (cardData.getDomainKeywords() == null)
			cardData.setDomainKeywords(new ArrayList<String>());
		if (cardData.getHomeProvince() == null)
			cardData.setHomeProvince("");
		if (cardData.getHomeCity() == null)
			cardData.setHomeCity("");
		if (cardData.getSchools() == null)
			cardData.setSchools(new ArrayList<String>());
		if (cardData.getAssociations() == null)
			cardData.setAssociations(new ArrayList<String>());
		if (cardData.getHobbyList() == null)
			cardData.setHobbyList(new ArrayList<String>());
		if (cardData.getRoomNumber() == null)
			cardData.setRoomNumber("");
		cardData.setCardTags(new ArrayList<>());

		// An address id of 0 marks a card that has not been stored yet, so it is created; any
		// other id is updated in place.
		if (cardData.getAddressId() == 0)
			createCard();
		else
			updateCard();
	}

	

	/**
	 * 创建名片
	 */
	private void createCard() {
		// The whole entity, including the defaults filled in by saveCard, becomes the request
		// body.
		String cloudcard = new Gson().toJson(cardData);
		Logger.debug("---", "cloud_card" + cloudcard);
		String url = ServerUrls.API_BASE_URL + "v0/address/";
		// request method 1: POST
		RequestManager.getInstance(this).addRequestWithContext(new LoginAwareJsonRequest(this, Request.Method.POST, url, cloudcard, new CompileCardUploadSuccessListener(this), new CompileCardUploadErrorListener(this)), this);

	}

	private void updateCard() {
		String cloudcard = new Gson().toJson(cardData);
		// The id goes into the path, so id 42 gives ".../v0/address/42/".
		String url = ServerUrls.API_BASE_URL + "v0/address/" + cardData.getAddressId() + "/";
		// request method 2: PUT
		RequestManager.getInstance(this).addRequestWithContext(new LoginAwareJsonRequest(this, Request.Method.PUT, url, cloudcard, new CompileCardUpdateSuccessListener(this), new CompileCardUpdateErrorListener(this)), this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("---", "requestCode--" + requestCode + "resultCode--" + resultCode);
		if (requestCode == REQUEST_IMAGE_CAPTURE) {
			if (resultCode == RESULT_OK) {
				// Decodes the capture with sampling and saves it to a second file, so the scan
				// sends the smaller pressImage.jpg rather than the raw capture.
				File file = new File(Environment.getExternalStorageDirectory(), "cardImage.jpg");
				File file1 = new File(Environment.getExternalStorageDirectory(), "pressImage.jpg");
				try {
					BitmapUtils.saveBitmapToFile(BitmapUtils.decodeSampledUri(this, Uri.fromFile(file)), file1);
				} catch (IOException e) {
					// On failure the stack trace is printed, and the scan still runs with whatever
					// file1 holds.
					e.printStackTrace();
				}
				Logger.debug("---", "---https://bcr2.intsig.net/BCRService/BCR_VCF2?lang=15&json=1&size=" + file1.length());
				ScanCardTask scanCardTask = new ScanCardTask(new CompileCardScanCallback(this), this, file1);
				// The service URL comes from config, with a built-in fallback, and the compressed
				// file's length is appended as the final size value. For example, a 120000-byte
				// file ends the URL with "size=120000". The result goes to
				// CompileCardScanCallback.
				scanCardTask.execute(AppConfig.getString("app.bcr.url", "https://bcr2.intsig.net/BCRService/BCR_VCF2?user=ocr-user@company.example&pass=YOUR_BCR_PASSWORD&lang=15&json=1&size=") + file1.length());
			}

		} else if (data != null) {
			ArrayList<String> datas;
			// request codes of the picker screens
			switch (requestCode) {
			case 3:
				String position = data.getStringExtra("title");
				if (!TextUtils.isEmpty(position)) {
					positionText.setText(position);
					cardData.setJobTitle(position);
				}
				break;

			case 4:
				String profession = data.getStringExtra("title");
				if (!TextUtils.isEmpty(profession)) {
					cardData.setSecDomain(profession);
					addTagView(professionLayout, profession);
				}
				break;

			case 6:
				String roomNumber = data.getStringExtra("title");
				CompanyAddressEntity addressEntity = (CompanyAddressEntity) data.getSerializableExtra("address");
				if (addressEntity != null) {
					// The mark is put in front of the address string and then set to "0", so mark
					// "A" and address "B" are stored as "AB". The room number is kept separately
					// and only appended for display.
					addressEntity.setAddressStr(addressEntity.getAddressMark() + addressEntity.getAddressStr());
					addressEntity.setAddressMark("0");
					cardData.setCompanyAddress(addressEntity);
					if (!TextUtils.isEmpty(roomNumber)) {
						cardData.setRoomNumber(roomNumber);
						addressText.setText(addressEntity.getAddressStr() + roomNumber);
					} else
						addressText.setText(addressEntity.getAddressStr());
				}
				break;

			case 14:
				// Here the city comes from "city" and the province from "title". Only a non-empty
				// city is stored; a province that arrives alone is dropped.
				String city = data.getStringExtra("city");
				String province = data.getStringExtra("title");
				if (!TextUtils.isEmpty(city)) {
					cardData.setHomeCity(city);
					if (!TextUtils.isEmpty(province)) {
						cardData.setHomeProvince(province);
						// This uses a single space, whereas fillForm joins the same two values
						// with two spaces.
						addTagView(hometownLayout, province + " " + city);
					} else
						addTagView(hometownLayout, city);
				}
				break;

			case 15:
				// A non-empty list replaces both the tag row and the matching cardData list. An
				// empty or missing list leaves both unchanged, and the cases below follow the same
				// rule.
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(schoolLayout, datas);
					cardData.setSchools(datas);
				}
				break;
			case 11:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(organizationLayout, datas);
					cardData.setAssociations(datas);
				}
				break;
			case 20:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(hobbyLayout, datas);
					cardData.setHobbyList(datas);
				}
				break;
			case 19:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(resourcesLayout, datas);
					cardData.setPeopleResources(datas);
				}
				break;
			case 21:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(matchProfessionLayout, datas);
					cardData.setFocusDomain(datas);
				}
				break;
			case 18:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					cardData.setDemands(datas);
					addTagViews(demandLayout, datas);
				}
				break;
			case 17:
				datas = data.getStringArrayListExtra("intent_arraylist");
				if (hasItems(datas)) {
					addTagViews(businessKeyLayout, datas);
					cardData.setDomainKeywords(datas);
				}
				break;
			}
		}
	}

	private void addTagView(FlowLinearLayout flowLinearLayout, String data) {
		// Replaces the row's contents with one tag; empty text leaves the existing tags in place.
		if (!TextUtils.isEmpty(data)) {
			flowLinearLayout.removeAllViews();
			View view = LayoutInflater.from(this).inflate(R.layout.item_cloud_card_textview, null);
			TextView textView = (TextView) view.findViewById(R.id.item_cloud_card_textview);
			textView.setText(data);
			flowLinearLayout.addView(view);
		}
	}

	private void addTagViews(FlowLinearLayout flowLinearLayout, ArrayList<String> datas) {
		// Rebuilds the row with one tag per item. A null list leaves the row unchanged, while an
		// empty non-null list clears it.
		if (datas != null) {
			flowLinearLayout.removeAllViews();
			for (int i = 0; i < datas.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_cloud_card_textview, null);
				TextView textView = (TextView) view.findViewById(R.id.item_cloud_card_textview);
				textView.setText(datas.get(i));
				flowLinearLayout.addView(view);
			}
		}
	}

	private boolean hasItems(ArrayList<String> datas) {
		// True only for a non-null list with at least one item.
		return (datas != null && datas.size() > 0);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// 1000: search succeeded
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				// When the search returns several matches, only the first is used.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);

				// Coordinates are stored as strings built with String.valueOf.
				String latitude = String.valueOf(address.getLatLonPoint().getLatitude());
				String longitude = String.valueOf(address.getLatLonPoint().getLongitude());

				// With no address yet, a new entity is made. Otherwise the existing one keeps its
				// other fields, and only its coordinates and text are replaced.
				if (cardData.getCompanyAddress() == null) {
					CompanyAddressEntity companyAddressEntity = new CompanyAddressEntity();
					companyAddressEntity.setAddressStr(address.getFormatAddress());
					companyAddressEntity.setLatitude(latitude);
					companyAddressEntity.setLongitude(longitude);
					cardData.setCompanyAddress(companyAddressEntity);
				} else {
					cardData.getCompanyAddress().setLatitude(latitude);
					cardData.getCompanyAddress().setLongitude(longitude);
					cardData.getCompanyAddress().setAddressStr(address.getFormatAddress());
				}
				// The form shows the geocoder's formatted address, not the text that was searched.
				addressText.setText(address.getFormatAddress());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending create and update requests tagged with this activity when it is destroyed.
		RequestManager.getInstance(this).cancelAll(this);
	}

}
