/*
 * Fills the company certification form when the server reply to a load request arrives. On result
 * 1 with a data map, server fields are copied into the fragment, saved into the stored user info
 * and shown. Each empty server value falls back to a draft kept in the per-user preferences file,
 * and each photo path becomes a picture URL before display. On any other result a toast shows the
 * server message and the whole form comes from that draft. Both paths end by letting the fragment
 * show the certification status.
 */
package com.dalrera.jyt.fragment;

import android.content.SharedPreferences;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

/**
 * 加载企业认证信息资料回调处理.
 *
 */
class CompanyInfoCallback implements ResultCallback {
    final CompanyAuthFragment fragment;

    CompanyInfoCallback(CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(HttpResult re) {
        // The preferences file name is freight.companyauth plus the user id, so each user has a
        // separate draft; mode 0 is private mode. The photo keys tax, busness, bl and shop are
        // also read by PhotoPickItemClickListener.
        SharedPreferences sf = fragment.getActivity().getSharedPreferences("freight.companyauth" + fragment.userInfo.getUserId(), 0);
        // Result 1 marks success; anything else, including null, goes to the draft branch.
        if ("1".equals(re.getResult())) {
            Map map = (Map) re.getRsObj();
            // A result of 1 with no map changes nothing on screen, not even the status.
            if (null != map) {
                fragment.companyName = MapValueUtil.getString(map, "companyName");
                fragment.taxNo = MapValueUtil.getString(map, "taxNo");
                fragment.addr = MapValueUtil.getString(map, "addr");
                fragment.fullAddr = MapValueUtil.getString(map, "fulladdr");
                fragment.areaCode = MapValueUtil.getString(map, "areaCode");
                fragment.licenseNo = MapValueUtil.getString(map, "licenseNo");
                fragment.legalPerson = MapValueUtil.getString(map, "legalPerson");
                fragment.regCapital = MapValueUtil.getString(map, "regCapital");
                fragment.taxNoPicPath = MapValueUtil.getString(map, "taxNoPath");
                fragment.licenseNoPicPath = MapValueUtil.getString(map, "licenseNoPath");
                fragment.operateLicPath = MapValueUtil.getString(map, "operateLicPath");
                fragment.shopPhotoPath = MapValueUtil.getString(map, "shopphotopath");
                // Picture URLs are built only for non-empty paths, so an empty server path leaves
                // the fragment's earlier URI untouched here.
                if (!AppUtil.isEmpty(fragment.taxNoPicPath)) {
                    fragment.orgCodePhotoUri = AppUtil.buildPicUrl(fragment.taxNoPicPath);
                }
                if (!AppUtil.isEmpty(fragment.licenseNoPicPath)) {
                    fragment.busPhotoUri = AppUtil.buildPicUrl(fragment.licenseNoPicPath);
                }
                if (!AppUtil.isEmpty(fragment.operateLicPath)) {
                    fragment.licensePhotoUri = AppUtil.buildPicUrl(fragment.operateLicPath);
                }
                if (!AppUtil.isEmpty(fragment.shopPhotoPath)) {
                    fragment.shopPhotoUri = AppUtil.buildPicUrl(fragment.shopPhotoPath);
                }
                fragment.applyDate = MapValueUtil.getString(map, "applydate");
                // status is the certification letter that SubmitAuthClickListener and
                // AuthResultHandler compare with Y and N; remark holds the rejection reason.
                fragment.emptyText = MapValueUtil.getString(map, "status");
                fragment.failReason = MapValueUtil.getString(map, "remark");

                // User info is read again before writing, so the status and name are saved onto
                // the latest stored copy.
                fragment.userInfo = UserInfoStore.getUserInfo(fragment.getActivity());
                fragment.userInfo.setCompanyAuthStatus(fragment.emptyText);
                fragment.userInfo.setCompanyName(fragment.companyName);
                UserInfoStore.saveUserInfo(fragment.userInfo, fragment.getActivity());

                // areaCode and addr fall back to the draft only when the server value is empty and
                // the draft value is not; if both are empty, the server's empty value stays.
                if (AppUtil.isEmpty(fragment.areaCode) && !AppUtil.isEmpty(sf.getString("areaCode", null))) {
                    fragment.areaCode = sf.getString("areaCode", null);
                }
                if (AppUtil.isEmpty(fragment.addr) && !AppUtil.isEmpty(sf.getString("companyAddrDetail", null))) {
                    fragment.addr = sf.getString("companyAddrDetail", null);
                }

                // Each text field prefers the server value. If that is empty it takes the draft,
                // and if the draft is empty too, the field keeps whatever text it already had. For
                // example, an empty companyName with a draft companyName of ABC Ltd shows ABC Ltd.
                if (AppUtil.isEmpty(fragment.companyName)) {
                    if (!AppUtil.isEmpty(sf.getString("companyName", null))) {
                        fragment.companyNameEdit.setText(sf.getString("companyName", ""));
                    }
                } else {
                    fragment.companyNameEdit.setText(fragment.companyName);
                }
                if (AppUtil.isEmpty(fragment.taxNo)) {
                    if (!AppUtil.isEmpty(sf.getString("orgCode", null))) {
                        fragment.orgNumberEdit.setText(sf.getString("orgCode", ""));
                    }
                } else {
                    fragment.orgNumberEdit.setText(fragment.taxNo);
                }
                // The address view uses fulladdr, the whole address, while addr above holds only
                // the detail part; companyAddr is the draft key for the whole address.
                if (AppUtil.isEmpty(fragment.fullAddr)) {
                    if (!AppUtil.isEmpty(sf.getString("companyAddr", null))) {
                        fragment.companyAddrView.setText(sf.getString("companyAddr", ""));
                    }
                } else {
                    fragment.companyAddrView.setText(fragment.fullAddr);
                }
                if (AppUtil.isEmpty(fragment.licenseNo)) {
                    if (!AppUtil.isEmpty(sf.getString("lisenseCode", null))) {
                        fragment.busNumberEdit.setText(sf.getString("lisenseCode", ""));
                    }
                } else {
                    fragment.busNumberEdit.setText(fragment.licenseNo);
                }
                if (AppUtil.isEmpty(fragment.legalPerson)) {
                    if (!AppUtil.isEmpty(sf.getString("legalRepresentativeCode", null))) {
                        fragment.legalRepEdit.setText(sf.getString("legalRepresentativeCode", ""));
                    }
                } else {
                    fragment.legalRepEdit.setText(fragment.legalPerson);
                }
                if (AppUtil.isEmpty(fragment.regCapital)) {
                    if (!AppUtil.isEmpty(sf.getString("registeredCapitalCode", null))) {
                        fragment.registeredCapitalEdit.setText(sf.getString("registeredCapitalCode", ""));
                    }
                } else {
                    fragment.registeredCapitalEdit.setText(fragment.regCapital);
                }

                // For each photo a server path wins. Otherwise the path field is replaced by the
                // draft path, which may be null, and an image is loaded only when that draft path
                // is non-empty, with its URI stored for later viewing.
                if (!AppUtil.isEmpty(fragment.taxNoPicPath)) {
                    ImageLoader.displayImage(fragment.orgCodePhotoUri, fragment.orgCodeAnimView.getRivImg());
                } else {
                    fragment.taxNoPicPath = sf.getString("tax", null);
                    if (!AppUtil.isEmpty(fragment.taxNoPicPath)) {
                        fragment.orgCodePhotoUri = AppUtil.buildPicUrl(fragment.taxNoPicPath);
                        ImageLoader.displayImage(AppUtil.buildPicUrl(fragment.taxNoPicPath), fragment.orgCodeAnimView.getRivImg());
                    }
                }
                if (!AppUtil.isEmpty(fragment.licenseNoPicPath)) {
                    ImageLoader.displayImage(fragment.busPhotoUri, fragment.busAnimView.getRivImg());
                } else {
                    fragment.licenseNoPicPath = sf.getString("busness", null);
                    if (!AppUtil.isEmpty(fragment.licenseNoPicPath)) {
                        fragment.busPhotoUri = AppUtil.buildPicUrl(fragment.licenseNoPicPath);
                        // Here the URL is built again from the preference rather than taken from
                        // busPhotoUri; both come from the same string, so the displayed image
                        // matches the stored URI.
                        ImageLoader.displayImage(AppUtil.buildPicUrl(sf.getString("busness", null)), fragment.busAnimView.getRivImg());
                    }
                }
                if (!AppUtil.isEmpty(fragment.operateLicPath)) {
                    ImageLoader.displayImage(fragment.licensePhotoUri, fragment.licenseAnimView.getRivImg());
                } else {
                    fragment.operateLicPath = sf.getString("bl", null);
                    if (!AppUtil.isEmpty(fragment.operateLicPath)) {
                        fragment.licensePhotoUri = AppUtil.buildPicUrl(fragment.operateLicPath);
                        ImageLoader.displayImage(AppUtil.buildPicUrl(sf.getString("bl", null)), fragment.licenseAnimView.getRivImg());
                    }

                }

                if (!AppUtil.isEmpty(fragment.shopPhotoPath)) {
                    ImageLoader.displayImage(fragment.shopPhotoUri, fragment.shopAnimView.getRivImg());
                } else {
                    fragment.shopPhotoPath = sf.getString("shop", null);
                    if (!AppUtil.isEmpty(fragment.shopPhotoPath)) {
                        fragment.shopPhotoUri = AppUtil.buildPicUrl(fragment.shopPhotoPath);
                        ImageLoader.displayImage(AppUtil.buildPicUrl(sf.getString("shop", null)), fragment.shopAnimView.getRivImg());
                    }

                }
                // The status shown is the server's, even when it is empty.
                fragment.showAuthStatus(fragment.emptyText);
            }
        } else {
            AppUtil.showToast(fragment.getActivity(), re.getInfo());
            // Unlike the success branch, text fields use an empty default, so a field with no
            // draft is cleared rather than kept.
            fragment.areaCode = sf.getString("areaCode", "");
            fragment.addr = sf.getString("companyAddrDetail", "");
            fragment.companyNameEdit.setText(sf.getString("companyName", ""));
            fragment.orgNumberEdit.setText(sf.getString("orgCode", ""));
            fragment.companyAddrView.setText(sf.getString("companyAddr", ""));
            fragment.busNumberEdit.setText(sf.getString("lisenseCode", ""));
            fragment.legalRepEdit.setText(sf.getString("legalRepresentativeCode", ""));
            fragment.registeredCapitalEdit.setText(sf.getString("registeredCapitalCode", ""));
            // Photo paths default to null, and an image is displayed only for a non-empty draft
            // path.
            fragment.taxNoPicPath = sf.getString("tax", null);
            if (!AppUtil.isEmpty(fragment.taxNoPicPath)) {
                fragment.orgCodePhotoUri = AppUtil.buildPicUrl(fragment.taxNoPicPath);
                ImageLoader.displayImage(fragment.orgCodePhotoUri, fragment.orgCodeAnimView.getRivImg());
            }
            fragment.licenseNoPicPath = sf.getString("busness", null);
            if (!AppUtil.isEmpty(fragment.licenseNoPicPath)) {
                fragment.busPhotoUri = AppUtil.buildPicUrl(fragment.licenseNoPicPath);
                ImageLoader.displayImage(fragment.busPhotoUri, fragment.busAnimView.getRivImg());
            }
            fragment.operateLicPath = sf.getString("bl", null);
            if (!AppUtil.isEmpty(fragment.operateLicPath)) {
                fragment.licensePhotoUri = AppUtil.buildPicUrl(fragment.operateLicPath);
                ImageLoader.displayImage(fragment.licensePhotoUri, fragment.licenseAnimView.getRivImg());
            }
            fragment.shopPhotoPath = sf.getString("shop", null);
            if (!AppUtil.isEmpty(fragment.shopPhotoPath)) {
                fragment.shopPhotoUri = AppUtil.buildPicUrl(fragment.shopPhotoPath);
                ImageLoader.displayImage(fragment.shopPhotoUri, fragment.shopAnimView.getRivImg());
            }
            // With no server data, the status comes from the stored user info, which this callback
            // and CompanyCerReceiver both write.
            fragment.showAuthStatus(UserInfoStore.getUserInfo(fragment.getActivity()).getCompanyAuthStatus());
        }
    }
}
