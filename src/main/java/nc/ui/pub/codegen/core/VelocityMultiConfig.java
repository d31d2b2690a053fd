/*
 * Parses several configuration files, given as a list of paths or found by scanning a folder tree
 * for .xml files, into one map of top-level apps keyed by id. One VelocitySingleConfig is reused
 * for every file, and the maps are merged with putAll, so a later file replaces an earlier app
 * with the same id.
 */
package nc.ui.pub.codegen.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VelocityMultiConfig {
	private List configFiles=null;
	
	//解析配置文件列表
	public VelocityMultiConfig(List configFiles){
		this.configFiles=configFiles;		
	}
	//解析配置文件目录
	public VelocityMultiConfig(String configFolder){
		configFiles=parseFileList(configFolder);
	}
	
	public Map parse(){
		Map rootApps=new HashMap();
		VelocitySingleConfig singleConfig=new VelocitySingleConfig();
		
		for(Iterator itt=configFiles.iterator();itt.hasNext();){
			String singleConfigFile=(String)itt.next();
			singleConfig.setConfigFile(singleConfigFile);
			rootApps.putAll(singleConfig.parse());
		}
		
		return rootApps;		
	}
	
	public Map parse(List configFiles){
		this.configFiles=configFiles;
		return this.parse();
	}
	
	private static List parseFileList(String configFolder){
		List files=new ArrayList();
		File file=new File(configFolder);
		if(file.exists()&&file.isDirectory()){
			File[] tmpFiles=file.listFiles();
			if (tmpFiles!=null){
				File tmpFile=null;
				for(int i=0;i<tmpFiles.length;i++){
					tmpFile=tmpFiles[i];
					// The suffix test is case-sensitive, so ".XML" files are skipped. listFiles
					// gives no fixed order, so in folder mode it is not fixed which duplicate id
					// wins.
					if(tmpFile.isFile() && tmpFile.getName().endsWith(".xml")){
						files.add(tmpFiles[i].getPath());
					}else if (tmpFile.isDirectory()){
						files.addAll(parseFileList(tmpFile.getAbsolutePath()));
					}
				}
			}
		}		
		return files;
	}

}
