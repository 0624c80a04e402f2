/*
 * Holds the decoded account reply: the top-level response wraps one AccountInfo under the JSON key
 * "result". AccountInfo carries the number, name and header icons, the action items, the
 * impersonation flags, a list of Persona entries with their own labels and flags, and the label
 * texts for editing personas. Gson fills each field by its SerializedName key, and the getters
 * hand back what was decoded without change. The response answers the ResultInfo timing questions
 * by reading them from the nested result, which is a CacheableResponse.
 */
package bg.telenor.mytelenor.ws.beans;

import app.ui.models.HeaderIcon;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import caching.ResultInfo;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoResponse extends AuthStatusResponse implements ResultInfo {

	/**
	 * Stays null when the reply has no "result" key, so getResult can return null and callers must
	 * check it before reading account fields.
	 */
	@com.google.gson.annotations.SerializedName("result")
	private AccountInfo result;

	public AccountInfo getResult() {
		return result;
	}

	/**
	 * Its cache and data validity times come from CacheableResponse, and the outer response reads
	 * both from here.
	 */
	public static class AccountInfo extends CacheableResponse {
		@com.google.gson.annotations.SerializedName("msisdn")
		private String msisdn;

		/**
		 * The JSON key msisdnLabelColor maps to a field named msisdnColor; renaming the field is
		 * harmless, but changing the key string breaks the mapping.
		 */
		@com.google.gson.annotations.SerializedName("msisdnLabelColor")
		private String msisdnColor;

		@com.google.gson.annotations.SerializedName("serviceTypeLabel")
		private String serviceTypeLabel;

		/**
		 * Boolean flags in this class stay false when their key is missing from the JSON.
		 */
		@com.google.gson.annotations.SerializedName("showMsisdnFlag")
		private boolean showMsisdnFlag;

		@com.google.gson.annotations.SerializedName("msisdnLabel")
		private String msisdnLabel;

		@com.google.gson.annotations.SerializedName("subscriberName")
		private String subscriberName;

		@com.google.gson.annotations.SerializedName("headerIcons")
		private List<HeaderIcon> headerIcons;

		@com.google.gson.annotations.SerializedName("linkTitle")
		private String linkTitle;
		@com.google.gson.annotations.SerializedName("avatar")
		private HeaderIcon avatar;
		/**
		 * Two separate action items, one under infoActionItem and one under linkActionItem; each
		 * is null when its key is absent.
		 */
		@com.google.gson.annotations.SerializedName("infoActionItem")
		private DaldaVexAction infoActionItem;
		@com.google.gson.annotations.SerializedName("linkActionItem")
		private DaldaVexAction linkActionItem;
		@com.google.gson.annotations.SerializedName("allowImpersonate")
		private boolean allowImpersonate;
		@com.google.gson.annotations.SerializedName("impersonationModeActive")
		private boolean impersonationModeActive;
		@com.google.gson.annotations.SerializedName("impersonatePopupTitle")
		private String impersonatePopupTitle;
		/**
		 * Declared as ArrayList rather than List, and getPersonas returns this same instance, so
		 * changes a caller makes to it show up in this object.
		 */
		@com.google.gson.annotations.SerializedName("personas")
		private ArrayList<Persona> personas;
		@com.google.gson.annotations.SerializedName("canEditPersonas")
		private boolean canEditPersonas;
		@com.google.gson.annotations.SerializedName("editPersonasBtnLabel")
		private String editPersonasBtnLabel;
		@com.google.gson.annotations.SerializedName("editPersonaPopupTitle")
		private String editPersonaPopupTitle;
		@com.google.gson.annotations.SerializedName("editPersonaSymbolLimitError")
		private String editPersonaSymbolLimitError;
		@com.google.gson.annotations.SerializedName("editPersonaRenameLabel")
		private String editPersonaRenameLabel;
		@com.google.gson.annotations.SerializedName("editPersonaRenamePlaceholderLabel")
		private String editPersonaRenamePlaceholderLabel;
		/**
		 * Unlike the other labels, this one starts as an empty string, so when the JSON lacks the
		 * key the getter returns that instead of null; the other labels read as null in the same
		 * case.
		 */
		@com.google.gson.annotations.SerializedName("editPersonaSaveBtnLabel")
		private String editPersonaSaveBtnLabel = "";
		@com.google.gson.annotations.SerializedName("cancelEditPersonasBtnLabel")
		private String cancelEditPersonasBtnLabel;
		@com.google.gson.annotations.SerializedName("disabledInboxTooltip")
		private Tooltip disabledInboxTooltip;

		public HeaderIcon getAvatar() {
			return avatar;
		}

		public boolean isCanEditPersonas() {
			return canEditPersonas;
		}

		public String getCancelEditPersonasBtnLabel() {
			return cancelEditPersonasBtnLabel;
		}

		public String getEditPersonaPopupTitle() {
			return editPersonaPopupTitle;
		}

		public String getEditPersonaRenameLabel() {
			return editPersonaRenameLabel;
		}

		public String getEditPersonaRenamePlaceholderLabel() {
			return editPersonaRenamePlaceholderLabel;
		}

		public String getEditPersonaSaveBtnLabel() {
			return editPersonaSaveBtnLabel;
		}

		public String getEditPersonaSymbolLimitError() {
			return editPersonaSymbolLimitError;
		}

		public String getEditPersonasBtnLabel() {
			return editPersonasBtnLabel;
		}

		/**
		 * Returns the decoded list itself, which is null rather than empty when the key is
		 * missing.
		 */
		public List<HeaderIcon> getHeaderIcons() {
			return headerIcons;
		}

		public String getImpersonatePopupTitle() {
			return impersonatePopupTitle;
		}

		public DaldaVexAction getInfoActionItem() {
			return infoActionItem;
		}

		public String getMsisdn() {
			return msisdn;
		}

		/**
		 * The subscriber's name.
		 */
		public String getName() {
			return subscriberName;
		}

		public String getMsisdnLabel() {
			return msisdnLabel;
		}

		public ArrayList<Persona> getPersonas() {
			return personas;
		}

		public String getServiceTypeLabel() {
			return serviceTypeLabel;
		}

		/**
		 * allowImpersonate and impersonationModeActive are separate flags from the reply, and
		 * nothing here derives one from the other.
		 */
		public boolean isAllowImpersonate() {
			return allowImpersonate;
		}

		public boolean isImpersonationModeActive() {
			return impersonationModeActive;
		}

		/**
		 * One entry of the personas list, with its own number, labels and flags; editable and
		 * selected are set per entry, and each entry may carry its own impersonation action item.
		 */
		public static class Persona {
			@com.google.gson.annotations.SerializedName("icon")
			private String icon;
			@com.google.gson.annotations.SerializedName("msisdn")
			private String msisdn;
			@com.google.gson.annotations.SerializedName("msisdnLabelColor")
			private String msisdnLabelColor;
			@com.google.gson.annotations.SerializedName("msisdnLabel")
			private String msisdnLabel;
			@com.google.gson.annotations.SerializedName("showMsisdnFlag")
			private boolean showMsisdnFlag;
			@com.google.gson.annotations.SerializedName("serviceTypeLabel")
			private String serviceTypeLabel;
			@com.google.gson.annotations.SerializedName("sublabel")
			private String sublabel;
			@com.google.gson.annotations.SerializedName("editable")
			private boolean editable;
			@com.google.gson.annotations.SerializedName("selected")
			private boolean selected;
			@com.google.gson.annotations.SerializedName("impersonateActionItem")
			private DaldaVexAction impersonateActionItem;

			public boolean isEditable() {
				return editable;
			}

			public String getIcon() {
				return icon;
			}

			public DaldaVexAction getImpersonateActionItem() {
				return impersonateActionItem;
			}

			public String getMsisdn() {
				return msisdn;
			}

			public String getMsisdnLabel() {
				return msisdnLabel;
			}

			public String getServiceTypeLabel() {
				return serviceTypeLabel;
			}

			public String getSublabel() {
				return sublabel;
			}

			public boolean isSelected() {
				return selected;
			}

			public boolean isShowMsisdnFlag() {
				return showMsisdnFlag;
			}
		}

		public static class Tooltip {
			@com.google.gson.annotations.SerializedName("icon")
			private String icon;
			@com.google.gson.annotations.SerializedName("text")
			private String text;
			@com.google.gson.annotations.SerializedName("backgroundColor")
			private String backgroundColor;
			@com.google.gson.annotations.SerializedName("textColor")
			private String textColor;
			/**
			 * Boxed Integer, so it is null when the key is absent, while the primitive hide below
			 * defaults to false.
			 */
			@com.google.gson.annotations.SerializedName("hideAfterTime")
			private Integer hideAfterTime;
			@com.google.gson.annotations.SerializedName("hide")
			private boolean hide;
		}

	}

	/**
	 * Reads the nested result, or yields 0 when result is null.
	 * getDataValidityTime still needs result to be non-null.
	 */
	@Override
	public long getCacheValidityTime() {
		return result == null ? 0 : result.getCacheValidityTime();
	}

	@Override
	public long getDataValidityTime() {
		return result.getDataValidityTime();
	}
}
