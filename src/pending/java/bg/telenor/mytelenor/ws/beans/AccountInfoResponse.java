package bg.telenor.mytelenor.ws.beans;

import app.ui.models.HeaderIcon;
import auth.BaseResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import cache.TimedResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Timing is taken from the nested AccountInfo result.
 */
public class AccountInfoResponse extends BaseResponse implements TimedResponse {

	@Ah.c_2("result")
	private AccountInfo result;

	public AccountInfo getResult() {
		return result;
	}

	/**
	 * A static nested class, so it can be created without an enclosing AccountInfoResponse.
	 */
	public static class AccountInfo extends CacheableResponse {
		@Ah.c_2("msisdn")
		private String msisdn;

		/**
		 * The Java name differs from the string "msisdnLabelColor". Renaming the field leaves that
		 * string as it is.
		 */
		@Ah.c_2("msisdnLabelColor")
		private String msisdnColor;

		@Ah.c_2("serviceTypeLabel")
		private String serviceTypeLabel;

		@Ah.c_2("showMsisdnFlag")
		private boolean showMsisdnFlag;

		@Ah.c_2("msisdnLabel")
		private String msisdnLabel;

		@Ah.c_2("subscriberName")
		private String subscriberName;

		@Ah.c_2("headerIcons")
		private List<HeaderIcon> headerIcons;

		@Ah.c_2("linkTitle")
		private String linkTitle;
		@Ah.c_2("avatar")
		private HeaderIcon avatar;
		@Ah.c_2("infoActionItem")
		private DaldaVexAction infoActionItem;
		@Ah.c_2("linkActionItem")
		private DaldaVexAction linkActionItem;
		@Ah.c_2("allowImpersonate")
		private boolean allowImpersonate;
		@Ah.c_2("impersonationModeActive")
		private boolean impersonationModeActive;
		@Ah.c_2("impersonatePopupTitle")
		private String impersonatePopupTitle;
		/**
		 * Declared as ArrayList rather than List. getPersonas returns this same list object, so a
		 * caller's changes to it are seen here.
		 */
		@Ah.c_2("personas")
		private ArrayList<Persona> personas;
		@Ah.c_2("canEditPersonas")
		private boolean canEditPersonas;
		@Ah.c_2("editPersonasBtnLabel")
		private String editPersonasBtnLabel;
		@Ah.c_2("editPersonaPopupTitle")
		private String editPersonaPopupTitle;
		@Ah.c_2("editPersonaSymbolLimitError")
		private String editPersonaSymbolLimitError;
		@Ah.c_2("editPersonaRenameLabel")
		private String editPersonaRenameLabel;
		@Ah.c_2("editPersonaRenamePlaceholderLabel")
		private String editPersonaRenamePlaceholderLabel;
		/**
		 * The only label with an initializer: it starts as an empty string, while the other labels
		 * start null.
		 */
		@Ah.c_2("editPersonaSaveBtnLabel")
		private String editPersonaSaveBtnLabel = "";
		@Ah.c_2("cancelEditPersonasBtnLabel")
		private String cancelEditPersonasBtnLabel;
		@Ah.c_2("disabledInboxTooltip")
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

		public String getMsisdnLabel() {
			return msisdnLabel;
		}

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public ArrayList<Persona> getPersonas() {
			return personas;
		}

		public String getServiceTypeLabel() {
			return serviceTypeLabel;
		}

		public boolean isAllowImpersonate() {
			return allowImpersonate;
		}

		public boolean isImpersonationModeActive() {
			return impersonationModeActive;
		}

		/**
		 * One entry of personas. Its editable, selected and showMsisdnFlag fields are primitives
		 * and read false until assigned.
		 */
		public static class Persona {
			@Ah.c_2("icon")
			private String icon;
			@Ah.c_2("msisdn")
			private String msisdn;
			@Ah.c_2("msisdnLabelColor")
			private String msisdnLabelColor;
			@Ah.c_2("msisdnLabel")
			private String msisdnLabel;
			@Ah.c_2("showMsisdnFlag")
			private boolean showMsisdnFlag;
			@Ah.c_2("serviceTypeLabel")
			private String serviceTypeLabel;
			@Ah.c_2("sublabel")
			private String sublabel;
			@Ah.c_2("editable")
			private boolean editable;
			@Ah.c_2("selected")
			private boolean selected;
			@Ah.c_2("impersonateActionItem")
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

		/**
		 * hideAfterTime is an Integer, so it can be null, unlike the primitive hide flag.
		 */
		public static class Tooltip {
			@Ah.c_2("icon")
			private String icon;
			@Ah.c_2("text")
			private String text;
			@Ah.c_2("backgroundColor")
			private String backgroundColor;
			@Ah.c_2("textColor")
			private String textColor;
			@Ah.c_2("hideAfterTime")
			private Integer hideAfterTime;
			@Ah.c_2("hide")
			private boolean hide;
		}

	}

	/**
	 * Reads the nested result directly, so result must be non-null before timing is asked for.
	 * getEndTime has the same requirement.
	 */
	@Override
	public long getStartTime() {
		return result.getStartTime();
	}

	@Override
	public long getEndTime() {
		return result.getEndTime();
	}
}
