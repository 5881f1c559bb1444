<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<p id="errors">${errorMessages}</p>
<p id="data">${formData}</p>
<form method="post" action="personne">
    <input name="nom" value="${formData.nom}">
    <input name="naissance" value="${formData.naissance}">
    <button type="submit">Envoyer</button>
</form>
</body>
</html>
