<#-- 公共宏库: FreeMarkerUtil 以 "xy" 自动导入到每个模板 -->
