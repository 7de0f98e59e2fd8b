/*
 * Hands out the app's PNG bitmaps from one shared instance obtained through getInstance. Each
 * bitmap is read with Image.createImage from a fixed path under /res in the application's
 * resources. Most getters keep the decoded image in a private field and return it on later calls.
 * The logo, header, loader, icon and dialog-button getters instead decode a fresh Image on every
 * call. Load failures are printed and swallowed, so a getter can return null, and the
 * dialog-button getters also write the loaded width into the shared Constants.titleImgWidth.
 */
package com.alberix.paytm.util;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class ImageManager {

	/**
	 * Created on the first getInstance call and never cleared or replaced afterwards.
	 */
	private static ImageManager imgMgr;

	// Image
	private Image mobileNoImg;
	/**
	 * Together with mobileNoImg above, each field caches the result of exactly one getter. Null
	 * means the image was never loaded or the last attempt failed, and in that case the getter
	 * tries the file again on its next call. Nothing here resets a field once it is set, so a
	 * loaded image stays in memory as long as the singleton does.
	 */
	private Image cardNoImg;
	private Image mobileOpImg;
	private Image smallTextImg;
	private Image amountRsImg;
	private Image textImage;
	private Image shortTextImage;
	private Image dropDownTextImage;
	private Image passwordTextImage;
	private Image largeTextImage;
	private Image bottombarBlank;
	private Image bottombarBlank1;
	private Image payUsingImage;
	private Image focusedContinueBtnImg;
	private Image notfocusedContinueBtnImg;
	private Image focusedRechargeBtnImg;
	private Image notfocusedRechargeBtnImg;
	private Image focusedOTPBtnImg;
	private Image notfocusedOTPBtnImg;
	private Image payUsingBGImage;
	private Image payUsingBGImage1;
	private Image secureAreaImg;
	private Image lineImage;
	private Image lineImage1;
	private Image focusedEnterBtnImg;
	private Image notfocusedEnterBtnImg;
	private Image checkedPromoCodeImg;
	private Image unCheckedPromoCodeImg;
	private Image focusedUnCheckedPromoCodeImg;
	private Image focusedCheckedPromoCodeImg;
	private Image focusedPrePaidCheckedImg;
	private Image focusedPostPaidCheckedImg;
	private Image signInImg;
	private Image signInSelectedImg;
	private Image signUpImg;
	private Image signUpSelectedImg;
	private Image proceedBtnImg;
	private Image focusedProceedBtnImg;
	private Image skipBtnImg;
	private Image focusedSkipBtnImg;
	private Image dataCardLogoImg;
	private Image dthLogoImg;
	private Image mobileLogoImg;
	private Image signOutNormalImg;
	private Image signOutSelectedImg;
	private Image upperSignInNormalImg;
	private Image upperSignInSelectedImg;
	private Image ccFooterImg;
	private Image ccFooter1Img;

	/**
	 * Private, so getInstance is the only way code outside the class gets an instance.
	 */
	private ImageManager() {

	}

	/**
	 * Check-then-create without synchronization: the first call builds the instance and every
	 * later call returns that same object.
	 */
	public static ImageManager getInstance() {

		if (imgMgr == null) {
			imgMgr = new ImageManager();
		}
		return imgMgr;
	}

	/**
	 * Uncached: each call decodes the file into a new Image, so a caller that draws it repeatedly
	 * should hold its own reference. On IOException the stack trace is printed and null comes
	 * back.
	 */
	public Image getPayTMImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/paytm-logo.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getPayTMTextImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/pay_logo.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getVeriSignImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/verisign.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Like the other header getters, this decodes on every call rather than keeping the result.
	 */
	public Image getHeaderImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/header.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getHeader1Image() {
		Image img = null;
		try {
			img = Image.createImage("/res/header1.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getHeaderPlanImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/header_plan.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getHeaderPlan1Image() {
		Image img = null;
		try {
			img = Image.createImage("/res/header_plan1.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Uncached, so two calls return two separate Image objects built from the same file.
	 */
	public Image getLoadingBGImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/loader_bg.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Reads dialog-app-icon.png, so the exit dialog's icon is whatever image that file holds.
	 */
	public Image getExitIconImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/dialog-app-icon.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	public Image getMsgIconImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/msg_icon.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Cached in textImage. getLargeTextImage reads the same file but loads and caches it in
	 * largeTextImage, so the two are loaded separately.
	 */
	public Image getTextImage(Font inputFont) {
		if (textImage == null) {
			try {
				textImage = Image.createImage("/res/whitebarCard.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return textImage;
	}

	public Image getLargeTextImage(Font inputFont) {
		if (largeTextImage == null) {
			try {
				largeTextImage = Image.createImage("/res/whitebarCard.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return largeTextImage;
	}

	/**
	 * Same lazy pattern as getTextImage. The first successful load is kept in shortTextImage and
	 * returned from then on.
	 */
	public Image getShortTextImage(Font inputFont) {
		if (shortTextImage == null) {
			try {
				shortTextImage = Image.createImage("/res/whitebar_small.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return shortTextImage;
	}

	public Image getDropDownTextImage(Font inputFont) {
		if (dropDownTextImage == null) {
			try {
				dropDownTextImage = Image.createImage("/res/whitebar_dropdown.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return dropDownTextImage;
	}

	public Image getPasswordTextImage(Font inputFont) {
		if (passwordTextImage == null) {
			try {
				passwordTextImage = Image.createImage("/res/whitebar_password.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return passwordTextImage;
	}

	public Image getBottomBarBlank() {

		// Catches Exception rather than only IOException. Any failure thrown by createImage
		// therefore leaves the field null and makes this return null.
		if (bottombarBlank == null) {
			try {
				bottombarBlank = Image.createImage("/res/bottombar_blank.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bottombarBlank;
	}

	public Image getBottomBarBlank1() {

		if (bottombarBlank1 == null) {
			try {
				bottombarBlank1 = Image.createImage("/res/bottombar_blank1.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bottombarBlank1;
	}

	/**
	 * Reads the same textbox.png as getCardNoImageTxt but caches it in its own field. The first
	 * call to each getter decodes the file separately, and the two return distinct Image objects.
	 */
	public Image getMobileNoImageTxt() {
		if (mobileNoImg == null) {
			try {
				mobileNoImg = Image.createImage("/res/textbox.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return mobileNoImg;
	}

	public Image getCardNoImageTxt() {
		if (cardNoImg == null) {
			try {
				cardNoImg = Image.createImage("/res/textbox.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return cardNoImg;
	}

	/**
	 * Shares dropdown.png with getPayUsingImg, but each getter keeps its own decoded copy.
	 */
	public Image getMobileOperatorImageTxt() {
		if (mobileOpImg == null) {
			try {
				mobileOpImg = Image.createImage("/res/dropdown.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return mobileOpImg;
	}

	/**
	 * Reads smalltextbox.png, a different file from the whitebar_small.png behind
	 * getShortTextImage.
	 */
	public Image getSmallTxtImg() {
		if (smallTextImg == null) {
			try {
				smallTextImg = Image.createImage("/res/smalltextbox.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return smallTextImg;
	}

	/**
	 * Cached after the first successful load of Rs.png, the image returned for the amount field.
	 */
	public Image getAmountRsImg() {
		if (amountRsImg == null) {
			try {
				amountRsImg = Image.createImage("/res/Rs.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return amountRsImg;
	}
	
	public Image getLineImg() {
		if (lineImage == null) {
			try {
				lineImage = Image.createImage("/res/line.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return lineImage;
	}

	/**
	 * Reads line1.png, a different file from line.png, and caches it in lineImage1 apart from
	 * getLineImg's result.
	 */
	public Image getLineImg1() {
		if (lineImage1 == null) {
			try {
				lineImage1 = Image.createImage("/res/line1.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return lineImage1;
	}
	public Image getPayUsingImg() {
		if (payUsingImage == null) {
			try {
				payUsingImage = Image.createImage("/res/dropdown.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return payUsingImage;
	}

	/**
	 * The plain and "1" variants read grayBand.png and grayBand1.png respectively and cache them
	 * in separate fields.
	 */
	public Image getPayUsingBGImg() {
		if (payUsingBGImage == null) {
			try {
				payUsingBGImage = Image.createImage("/res/grayBand.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return payUsingBGImage;
	}

	public Image getPayUsingBGImg1() {
		if (payUsingBGImage1 == null) {
			try {
				payUsingBGImage1 = Image.createImage("/res/grayBand1.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return payUsingBGImage1;
	}

	/**
	 * Lazy-loaded once from secure_area.png; a failed load returns null and is retried on the next
	 * call.
	 */
	public Image getSecureAreaImg() {
		if (secureAreaImg == null) {
			try {
				secureAreaImg = Image.createImage("/res/secure_area.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return secureAreaImg;
	}

	/**
	 * Reads the same recharge_selected.png as getFocusedContinueBtnImg, and
	 * getNotFocusedRechargeBtnImg shares recharge.png with getNotFocusedContinueBtnImg. Each
	 * getter decodes and caches the file on its own.
	 */
	public Image getFocusedRechargeBtnImg() {
		if (focusedRechargeBtnImg == null) {
			try {
				focusedRechargeBtnImg = Image.createImage("/res/recharge_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return focusedRechargeBtnImg;
	}

	public Image getNotFocusedRechargeBtnImg() {
		if (notfocusedRechargeBtnImg == null) {
			try {
				notfocusedRechargeBtnImg = Image.createImage("/res/recharge.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return notfocusedRechargeBtnImg;
	}

	/**
	 * Focused and unfocused Enter buttons come from enter_selected.png and enter.png and are
	 * cached independently.
	 */
	public Image getFocusedEnterBtnImg() {
		if (focusedEnterBtnImg == null) {
			try {
				focusedEnterBtnImg = Image.createImage("/res/enter_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return focusedEnterBtnImg;
	}

	public Image getNotFocusedEnterBtnImg() {

		if (notfocusedEnterBtnImg == null) {
			try {
				notfocusedEnterBtnImg = Image.createImage("/res/enter.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return notfocusedEnterBtnImg;
	}

	/**
	 * Returns the same artwork as the focused recharge button, held in a separate field.
	 */
	public Image getFocusedContinueBtnImg() {
		if (focusedContinueBtnImg == null) {
			try {
				focusedContinueBtnImg = Image.createImage("/res/recharge_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return focusedContinueBtnImg;
	}

	public Image getNotFocusedContinueBtnImg() {
		if (notfocusedContinueBtnImg == null) {
			try {
				notfocusedContinueBtnImg = Image.createImage("/res/recharge.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return notfocusedContinueBtnImg;
	}

	/**
	 * The OTP button pair reads generate_selected.png and generate.png.
	 */
	public Image getFocusedOTPBtnImg() {
		if (focusedOTPBtnImg == null) {
			try {
				focusedOTPBtnImg = Image.createImage("/res/generate_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return focusedOTPBtnImg;
	}

	public Image getNotFocusedOTPBtnImg() {
		if (notfocusedOTPBtnImg == null) {
			try {
				notfocusedOTPBtnImg = Image.createImage("/res/generate.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return notfocusedOTPBtnImg;
	}

	/**
	 * Uncached, and each call also stores the image's width in Constants.titleImgWidth. That
	 * overwrites whatever an earlier dialog-button getter put there.
	 */
	public Image getDialogYesSelectedImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/Yes_selected.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Example: calling getDialogYesSelectedImage and then getDialogNoDefaultImage leaves
		// titleImgWidth equal to the No image's width. Code reading the value sees the width from
		// whichever of the eight dialog-button getters ran last.
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	public Image getDialogYesDefaultImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/Yes.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	/**
	 * Same width side effect as the Yes getters, so drawing code that relies on titleImgWidth must
	 * call this just before using the value.
	 */
	public Image getDialogNoDefaultImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/No.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	public Image getDialogNoSelectedImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/No_selected.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	/**
	 * The Submit pair reads Submit_selected.png and Submit.png, and each call also updates
	 * titleImgWidth.
	 */
	public Image getDialogSubmitSelectedImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/Submit_selected.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	public Image getDialogSubmitDefaultImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/Submit.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	/**
	 * The Skip pair reads SkipNow_selected.png and SkipNow.png, with the same titleImgWidth update
	 * as the other dialog buttons.
	 */
	public Image getDialogSkipSelectedImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/SkipNow_selected.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	public Image getDialogSkipDefaultImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/SkipNow.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Constants.titleImgWidth = img.getWidth();
		return img;
	}

	/**
	 * Four promo-code states each have their own file and field: checked, unchecked, focused
	 * unchecked and focused checked. A caller picks the getter that matches the checkbox's current
	 * checked and focus state.
	 */
	public Image getCheckedPromoCodeImg() {
		if (checkedPromoCodeImg == null) {

			try {
				checkedPromoCodeImg = Image.createImage("/res/CheckedPromo.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return checkedPromoCodeImg;
	}

	public Image getUnCheckedPromoCodeImg() {
		if (unCheckedPromoCodeImg == null) {

			try {
				unCheckedPromoCodeImg = Image.createImage("/res/UnCheckedPromoCode.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return unCheckedPromoCodeImg;
	}

	/**
	 * The focused unchecked state reads FocusedPromoCode.png, while the focused checked state
	 * reads CheckedFocusedPromo.png.
	 */
	public Image getFocusedUnCheckedPromoCodeImg() {
		if (focusedUnCheckedPromoCodeImg == null) {

			try {
				focusedUnCheckedPromoCodeImg = Image.createImage("/res/FocusedPromoCode.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedUnCheckedPromoCodeImg;
	}

	public Image getFocusedCheckedPromoCodeImg() {
		if (focusedCheckedPromoCodeImg == null) {

			try {
				focusedCheckedPromoCodeImg = Image.createImage("/res/CheckedFocusedPromo.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedCheckedPromoCodeImg;
	}

	/**
	 * Only focused and checked variants exist here for prepaid and postpaid, each loaded once from
	 * its own file.
	 */
	public Image getFocusedPrePaidCheckedImg() {
		if (focusedPrePaidCheckedImg == null) {

			try {
				focusedPrePaidCheckedImg = Image.createImage("/res/FocusedPrepaidChecked.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedPrePaidCheckedImg;
	}

	public Image getFocusedPostPaidCheckedImg() {

		if (focusedPostPaidCheckedImg == null) {

			try {
				focusedPostPaidCheckedImg = Image.createImage("/res/FocusedPostPaidChecked.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedPostPaidCheckedImg;
	}

	/**
	 * Sign-in and sign-up each have a normal and a selected image, read from sign_in, sign_up and
	 * their _selected files and cached separately.
	 */
	public Image getSignInImg() {

		if (signInImg == null) {

			try {
				signInImg = Image.createImage("/res/sign_in.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return signInImg;
	}

	public Image getSignUpImg() {

		if (signUpImg == null) {

			try {
				signUpImg = Image.createImage("/res/sign_up.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return signUpImg;
	}

	public Image getSignInSelectedImg() {

		if (signInSelectedImg == null) {

			try {
				signInSelectedImg = Image.createImage("/res/sign_in_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return signInSelectedImg;
	}

	public Image getSignUpSelectedImg() {

		if (signUpSelectedImg == null) {

			try {
				signUpSelectedImg = Image.createImage("/res/sign_up_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return signUpSelectedImg;
	}
	
	/**
	 * Proceed and its focused form come from proceed.png and proceed_selected.png.
	 */
	public Image getProceedButtonImg() {

		if (proceedBtnImg == null) {

			try {
				proceedBtnImg = Image.createImage("/res/proceed.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return proceedBtnImg;
	}
	
	public Image getFocuedProceedButtonImg() {

		if (focusedProceedBtnImg == null) {

			try {
				focusedProceedBtnImg = Image.createImage("/res/proceed_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedProceedBtnImg;
	}
	
	public Image getSkipButtonImg() {

		if (skipBtnImg == null) {

			try {
				// Resource paths must match the packaged names exactly. This one uses
				// skip-promo.png with a hyphen, while the focused variant below uses underscores.
				skipBtnImg = Image.createImage("/res/skip-promo.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return skipBtnImg;
	}
	
	public Image getFocusedSkipButtonImg() {

		if (focusedSkipBtnImg == null) {

			try {
				focusedSkipBtnImg = Image.createImage("/res/skip_promo_selected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return focusedSkipBtnImg;
	}
	
/**
 * The three logo getters read DataCard.png, DTH.png and Mobile.png, each cached after its first
 * successful load.
 */
public Image getDataCardLogoImg() {

	if (dataCardLogoImg == null) {

		try {
			dataCardLogoImg = Image.createImage("/res/DataCard.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	return dataCardLogoImg;
	}
	
	public Image getDTHLogoImg() {

		if (dthLogoImg == null) {

			try {
				dthLogoImg = Image.createImage("/res/DTH.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return dthLogoImg;
		}
	
	public Image getMobileLogoImg() {

		if (mobileLogoImg == null) {

			try {
				mobileLogoImg = Image.createImage("/res/Mobile.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return mobileLogoImg;
		}
	
	/**
	 * Sign-out normal and selected images come from SignOutNormal.png and SignOutSelected.png.
	 */
	public Image getSignOutNormalImg() {

		if (signOutNormalImg == null) {

			try {
				signOutNormalImg = Image.createImage("/res/SignOutNormal.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return signOutNormalImg;
		}
	
	public Image getSignOutSelectedImg() {
		if (signOutSelectedImg == null) {
			try {
				signOutSelectedImg = Image.createImage("/res/SignOutSelected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return signOutSelectedImg;
	}
	
	/**
	 * Reads SignInNormal.png, a different file from the sign_in.png behind getSignInImg. It is
	 * cached in its own field and is called by this name without a get prefix.
	 */
	public Image upperSignInNormalImg() {

		if (upperSignInNormalImg == null) {

			try {
				upperSignInNormalImg = Image.createImage("/res/SignInNormal.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return upperSignInNormalImg;
		}
	
	/**
	 * Selected counterpart of upperSignInNormalImg, read from SignInSelected.png.
	 */
	public Image upperSignInSelectedImg() {

		if (upperSignInSelectedImg == null) {

			try {
				upperSignInSelectedImg = Image.createImage("/res/SignInSelected.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return upperSignInSelectedImg;
		}
	
	/**
	 * Header blanks are uncached like the other header getters: every call decodes
	 * headerBlank1.png again.
	 */
	public Image getHeaderBlank1Image() {
		Image img = null;
		try {
			img = Image.createImage("/res/headerBlank1.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}
	
	/**
	 * Returns a new Image from headerBlank.png on every call, or null after printing the trace if
	 * loading fails.
	 */
	public Image getHeaderBlankImage() {
		Image img = null;
		try {
			img = Image.createImage("/res/headerBlank.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return img;
	}
	
	/**
	 * Footer images are loaded lazily from CCFooter.png and CCFooter1.png and kept after the first
	 * success.
	 */
	public Image getCCFooterImg() {
		
		if (ccFooterImg == null) {

			try {
				ccFooterImg = Image.createImage("/res/CCFooter.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return ccFooterImg;
		}
	
/**
 * Same pattern as getCCFooterImg, with its own file and its own cache field.
 */
public Image getCCFooter1Img() {
		
		if (ccFooter1Img == null) {

			try {
				ccFooter1Img = Image.createImage("/res/CCFooter1.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return ccFooter1Img;
		}

}
