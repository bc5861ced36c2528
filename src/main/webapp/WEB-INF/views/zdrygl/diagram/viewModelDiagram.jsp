<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>查看流程</title>
</head>
<body>
	<form onsubmit="document.getElementById('diagram').src='${pageContext.request.contextPath}/diagram/diagram/'+encodeURIComponent(this.key.value);return false;">
		流程定义Key：<input type="text" name="key" value="leave">
		<button type="submit">查看流程图</button>
	</form>
	<img id="diagram" alt="">
</body>
</html>
