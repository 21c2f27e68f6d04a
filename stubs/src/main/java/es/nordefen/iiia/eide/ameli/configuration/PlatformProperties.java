/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.configuration;

import es.nordefen.iiia.eide.islander.Specification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * A platform configuration in its plain XML form:
 * <pre>
 * &lt;platform&gt;
 *   &lt;institution file="amWater.xml"/&gt;
 *   &lt;service class="..."&gt;&lt;argument&gt;...&lt;/argument&gt;&lt;/service&gt;
 *   &lt;agent name="..." class="..."/&gt;
 * &lt;/platform&gt;
 * </pre>
 * Relative paths are taken from the configuration's folder when a file is there, else as given.
 * Agents are listed only in the files that abuilder reads.
 */
public class PlatformProperties {

	private static final Logger logger = Logger.getLogger(PlatformProperties.class);

	private final List<Specification> institutions = new ArrayList<Specification>();
	private final List<String> serviceClasses = new ArrayList<String>();
	private final List<String[]> serviceArguments = new ArrayList<String[]>();
	private final List<String[]> agents = new ArrayList<String[]>();

	public boolean load(String path) {
		try {
			File file = new File(path);
			Element root = new SAXBuilder().build(file).getRootElement();
			File folder = file.getAbsoluteFile().getParentFile();
			for (Object o : root.getChildren("institution")) {
				institutions.add(Specification.load(resolve(folder, ((Element) o).getAttributeValue("file"))));
			}
			for (Object o : root.getChildren("service")) {
				Element service = (Element) o;
				List<String> args = new ArrayList<String>();
				for (Object a : service.getChildren("argument")) {
					args.add(resolve(folder, ((Element) a).getTextTrim()).getPath());
				}
				serviceClasses.add(service.getAttributeValue("class"));
				serviceArguments.add(args.toArray(new String[args.size()]));
			}
			for (Object o : root.getChildren("agent")) {
				Element agent = (Element) o;
				agents.add(new String[] { agent.getAttributeValue("name"), agent.getAttributeValue("class") });
			}
			return true;
		} catch (Exception e) {
			logger.error("Cannot load the platform configuration " + path, e);
			return false;
		}
	}

	private static File resolve(File folder, String path) {
		File file = new File(path);
		if (!file.isAbsolute() && new File(folder, path).exists()) {
			return new File(folder, path);
		}
		return file;
	}

	public List<Specification> getInstitutions() {
		return institutions;
	}

	public List<String> getServiceClasses() {
		return serviceClasses;
	}

	public List<String[]> getServiceArguments() {
		return serviceArguments;
	}

	/** @return each agent's name and class. */
	public List<String[]> getAgents() {
		return agents;
	}
}
