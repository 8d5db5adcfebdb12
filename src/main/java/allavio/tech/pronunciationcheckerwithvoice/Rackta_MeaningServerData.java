/*
 * Plain holder for a language and meaning pair; the no-argument constructor starts both as empty
 * strings, so code that trims them gets no null from that constructor.
 */
package allavio.tech.pronunciationcheckerwithvoice;

public class Rackta_MeaningServerData {

	String lang,meaning;

	public Rackta_MeaningServerData() {
		lang="";
		meaning="";
	}

	public Rackta_MeaningServerData(String lang,String meaning) {
		this.lang=lang;
		this.meaning=meaning;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang=lang;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning=meaning;
	}
}
