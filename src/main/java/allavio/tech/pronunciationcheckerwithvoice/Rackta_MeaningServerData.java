package allavio.tech.pronunciationcheckerwithvoice;

/**
 * One row of result data, holding a language field and a text field.
 */
public class Rackta_MeaningServerData {

	String lang,mining;

	/**
	 * Starts both fields as empty strings, so callers can trim them without a null check.
	 */
	public Rackta_MeaningServerData() {
		lang="";
		mining="";
	}

	/**
	 * Stores the values exactly as given, including null.
	 */
	public Rackta_MeaningServerData(String lang,String mining) {
		this.lang=lang;
		this.mining=mining;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang=lang;
	}

	public String getMining() {
		return mining;
	}

	public void setMining(String mining) {
		this.mining=mining;
	}
}
