/*
 * Renders FreeMarker templates to strings through one static Configuration that every call shares.
 * The static block auto-imports the ui.ftl macro library under the "xy" namespace and prepares a
 * classpath loader rooted at "/". Each render first installs a template loader, then registers a
 * fixed set of static utility classes as shared variables through generateSharedVariable, and
 * finally processes the template into a StringWriter. Both generateString overloads are
 * synchronized because they swap the loader on the shared configuration.
 */
package com.cysabex.core.common.util;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.StringTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public class FreeMarkerUtil {

	/**
	 * This path is resolved by the classpath loader, relative to the classpath root.
	 */
	private static String UI_PATH = "ftl/ui/ui.ftl";

	/**
	 * Every string render registers its text under this single name, so only the synchronized
	 * methods keep one caller's text from being rendered for another.
	 */
	private static String STRING_TEMPLATE_NAME = "myTemplate";

	private static Configuration freeMarkerCfg;
	private static ClassTemplateLoader ctl;
	static  {
		// 创建配置实例
	    freeMarkerCfg = new Configuration(Configuration.VERSION_2_3_0);
	    ctl = new ClassTemplateLoader(FreeMarkerUtil.class, "/");
	    // With the auto-import, every template can call ui.ftl macros through the xy prefix
	    // without an import of its own.
	    freeMarkerCfg.addAutoImport("xy", UI_PATH);
	}

	// 两个方法都改动共享配置的模板加载器, 须依次执行
	public static synchronized String generateString(String templatePath, Map<String, Object> parameters)
								throws IOException , TemplateException {
		// The classpath loader is reinstalled because the other overload may have left a
		// multi-loader that still holds an older string template.
		freeMarkerCfg.setTemplateLoader(ctl);
		generateSharedVariable();
		StringWriter writer = new StringWriter();
		Template template = freeMarkerCfg.getTemplate(templatePath, "UTF-8");
		template.process(parameters, writer);
		writer.flush();

		return writer.toString();
	}

	public static void generateSharedVariable() throws TemplateModelException{
		// Each call builds a new wrapper and registers the same names again, overwriting the
		// previous shared variables. Every entry exposes a class's static members to templates
		// under the name on its left. This method is not synchronized itself; it relies on being
		// called from the synchronized renderers.
		BeansWrapper wrapper = new BeansWrapper(Configuration.VERSION_2_3_25);
		TemplateHashModel staticModels = wrapper.getStaticModels();
		TemplateHashModel zxtxxUtil = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.mvc.ZxtxxUtil");
		freeMarkerCfg.setSharedVariable("ZxtxxUtil", zxtxxUtil);
		TemplateHashModel bmglUtils = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.utils.BmglUtils");
		freeMarkerCfg.setSharedVariable("BmglUtil", bmglUtils);
		TemplateHashModel publicPageHelper = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.PublicPageHelper");
		freeMarkerCfg.setSharedVariable("PublicPageHelper", publicPageHelper);
		TemplateHashModel constants = (TemplateHashModel)  staticModels.get("com.cysabex.core.common.Constants");
		freeMarkerCfg.setSharedVariable("Constants", constants);

		TemplateHashModel constantsHelper = (TemplateHashModel)  staticModels.get("com.cysabex.helper.common.Constants_helper");
		freeMarkerCfg.setSharedVariable("Constants_helper", constantsHelper);

		TemplateHashModel cipherUtil = (TemplateHashModel)  staticModels.get("com.cysabex.core.common.util.crypto.CipherUtil");
		freeMarkerCfg.setSharedVariable("CipherUtil", cipherUtil);

		TemplateHashModel base64Util = (TemplateHashModel)  staticModels.get("com.cysabex.core.common.util.Base64Util");
		freeMarkerCfg.setSharedVariable("Base64Util", base64Util);

		TemplateHashModel codeUtil = (TemplateHashModel)  staticModels.get("com.cysabex.helper.common.utils.CodeUtils");
		freeMarkerCfg.setSharedVariable("CodeUtil", codeUtil);

		TemplateHashModel configUtils= (TemplateHashModel)  staticModels.get("com.cysabex.helper.common.utils.ConfigUtils");
		freeMarkerCfg.setSharedVariable("ConfigUtils", configUtils);
	}

	public static synchronized String generateString(StringBuilder templateContent, Map<String, Object> parameters)
			throws IOException , TemplateException {
		StringTemplateLoader sl = new StringTemplateLoader();
		sl.putTemplate(STRING_TEMPLATE_NAME, templateContent.toString());
		// The classpath loader comes first so that classpath templates such as the auto-imported
		// ui.ftl still resolve, while sl supplies the in-memory template.
		TemplateLoader[] loaders = {ctl,sl};
		MultiTemplateLoader mt = new MultiTemplateLoader(loaders);
		freeMarkerCfg.setTemplateLoader(mt);

		StringWriter writer = new StringWriter();
		Template template = freeMarkerCfg.getTemplate(STRING_TEMPLATE_NAME, "UTF-8");
		// The shared variables are registered after the template is loaded but before process,
		// which is when templates read them.
		generateSharedVariable();
		template.process(parameters, writer);
		writer.flush();
		return writer.toString();
	}
}
