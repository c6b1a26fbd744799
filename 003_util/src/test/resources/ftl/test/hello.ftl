${name} ${Constants.CODE_UTF8}
