<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<p id="message">${message}</p>
</body>
</html>
