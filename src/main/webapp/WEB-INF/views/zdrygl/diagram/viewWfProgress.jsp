<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>流程进度</title>
</head>
<body>
	<div style="position:relative;">
		<img src="${pageContext.request.contextPath}/diagram/findPic/${procDefId}" style="position:absolute;left:0;top:0;">
		<%-- 当前节点的位置和大小 --%>
		<div style="position:absolute;border:2px solid red;left:${wfLeaveImag.x}px;top:${wfLeaveImag.y}px;width:${wfLeaveImag.width}px;height:${wfLeaveImag.height}px;"></div>
	</div>
</body>
</html>
